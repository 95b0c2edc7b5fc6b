/*
 * Sends a feedback bean to the remote service through a Retrofit client built for NEW_URL and
 * turns the reply into a ResultData. Code 200 yields Success with the reply's data, and anything
 * else yields Error. feedback wraps requestFeedback in safeApiCall.
 */
package feedback.repository.datasource

import com.xt.clear.topspeed.api.JSRetrofitClient
import com.xt.clear.topspeed.api.NEW_URL
import com.xt.clear.topspeed.bean.FeedJSbackBean
import com.xt.clear.topspeed.bean.base.ResultData
import com.xt.clear.topspeed.util.safeApiCall
import java.io.IOException

class RemoteDataSource {

    suspend fun feedback(feedBack: FeedJSbackBean) = safeApiCall { requestFeedback(feedBack) }

    suspend fun requestFeedback(feedBack: FeedJSbackBean): ResultData<String>{
        // A new client is built on every call.
        var service = JSRetrofitClient(NEW_URL).service
        val mainResponseEntity = service.getFeedResult(feedBack)
        return if (mainResponseEntity.code == 200){
            ResultData.Success(mainResponseEntity.data)
        }else{
            // The server's message is appended directly after the fixed text, with no separator.
            ResultData.Error(IOException("Failed to get feedback${mainResponseEntity.message}"))
        }
    }
}
