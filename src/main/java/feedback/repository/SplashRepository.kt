package feedback.repository

import feedback.repository.datasource.RemotehDataSource

/**
 * The data source is only a constructor parameter, so no member keeps it.
 */
class SplashRepository (
    splashRemotehDataSource: RemotehDataSource
) {
}
