/*
 * Forwards a feedback post to the remote data source and returns its ResultData to the caller
 * exactly as received.
 */
package feedback.repository

import com.xt.clear.topspeed.bean.FeedJSbackBean
import com.xt.clear.topspeed.bean.base.ResultData
import feedback.repository.datasource.RemoteDataSource

class FeedbackRepository (private val feedbackRemoteDataSource: RemoteDataSource) {
    suspend fun feedback(feedJSbackBean: FeedJSbackBean): ResultData<String> {
        // No try here, so an exception thrown by the data source propagates to the caller.
        val result = feedbackRemoteDataSource.feedback(feedJSbackBean)
        if (result is ResultData.Success) {
        }
        return result
    }

}
