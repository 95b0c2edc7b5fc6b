package feedback.repository

import com.xt.clear.topspeed.bean.FeedJSbackBean
import com.xt.clear.topspeed.bean.base.ResulthData
import feedback.repository.datasource.RemotehDataSource

/**
 * Passes the data source result through unchanged, whether Success or Error.
 */
class FeedbackhRepository (private val feedbackRemotehDataSource: RemotehDataSource) {
    suspend fun feedback(feedJSbackBean: FeedJSbackBean): ResulthData<String> {
        val result = feedbackRemotehDataSource.feedback(feedJSbackBean)
        if (result is ResulthData.Success) {
        }
        return result
    }

}
