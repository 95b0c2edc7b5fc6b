/*
 * Splash-screen repository that takes a RemoteDataSource when it is constructed.
 */
package feedback.repository

import feedback.repository.datasource.RemoteDataSource

class SplashRepository (
    splashRemoteDataSource: RemoteDataSource
) {
}
