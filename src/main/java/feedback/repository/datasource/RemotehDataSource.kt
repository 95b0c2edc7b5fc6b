package feedback.repository.datasource

import com.xt.clear.topspeed.api.JSRetrofitClient
import com.xt.clear.topspeed.bean.FeedJSbackBean
import com.xt.clear.topspeed.bean.base.ResulthData
import com.xt.clear.topspeed.util.safeApiCall
import java.io.IOException

class RemotehDataSource {

    suspend fun feedback(feedJBack: FeedJSbackBean) = safeApiCall { requestFeedback(feedJBack) }

    suspend fun requestFeedback(feedJBack: FeedJSbackBean): ResulthData<String>{
        var service = JSRetrofitClient(2).service
        val mainResponseEntity = service.getFeedResult(feedJBack)
        // Only code 200 yields Success with the response data. Any other code becomes an Error
        // carrying the server message.
        return if (mainResponseEntity.code == 200){
            ResulthData.Success(mainResponseEntity.data)
        }else{
            ResulthData.Error(IOException("Failed to get feedback${mainResponseEntity.message}"))
        }
    }
}
