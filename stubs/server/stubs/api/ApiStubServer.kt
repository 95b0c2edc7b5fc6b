// Stand-in for the app's API server, which can't be had here: a MockWebServer on this machine that
// answers the three POST paths of api/ApiJSService.kt from the records it holds, in the ApiJSResult
// shape (code, message, data). start() points the app's client at it through the system property
// api.base.url, which getHost reads. Tests and the start command run it; nothing else does.
package stubs.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class ApiStubServer {
    private val gson = Gson()
    private val server = MockWebServer()

    /** protocolType -> protocolUrl; none held is answered 404 */
    val protocols = linkedMapOf<Int, String>()

    /** configKey -> its record (status, configValue); an unknown key is answered 404 */
    val configs = mutableMapOf<String, Map<String, Any?>>()

    /** the feedback received, each as posted; the same feedback twice is refused */
    val feedback = mutableListOf<Map<String, Any?>>()

    fun start(): ApiStubServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
        val base = server.url("/").toString()
        protocols.putAll(mapOf(1 to "${base}h5/privacy.html", 2 to "${base}h5/user.html",
            7 to "${base}h5/sdk_list.html", 8 to "${base}h5/detailed_list.html"))
        configs["version_message_info"] = versionRecord(1, "1.0.0", "首个版本", false)
        System.setProperty("api.base.url", base)
        return this
    }

    fun shutdown() {
        System.clearProperty("api.base.url")
        server.shutdown()
    }

    /** a version_message_info record: configValue holds the version as JSON */
    fun versionRecord(status: Int, versionId: String, versionBody: String, mustUpdate: Boolean) = mapOf(
        "status" to status,
        "configValue" to gson.toJson(mapOf("versionId" to versionId, "versionBody" to versionBody,
            "downloadUrl" to server.url("/download/app.apk").toString(), "mustUpdate" to mustUpdate))
    )

    @Synchronized
    private fun answer(request: RecordedRequest): MockResponse {
        val text = request.body.readUtf8()
        val body: Map<String, Any?> = if (text.isBlank()) emptyMap()
        else gson.fromJson(text, object : TypeToken<Map<String, Any?>>() {}.type)
        return when (request.path) {
            "/ntyyap/agmbrv/protocol/config/getConfig.json" ->
                if (protocols.isEmpty()) result(404, "no protocol config")
                else result(200, "success", protocols.map { (type, url) -> mapOf("protocolType" to type, "protocolUrl" to url) })
            "/ntyyap/agmbrv/configInfo/list.json" ->
                configs[body["configKey"]]?.let { result(200, "success", it) }
                    ?: result(404, "no config for key ${body["configKey"]}")
            "/ntyyap/agmbrv/feedback/add.json" -> when {
                (body["content"] as? String).isNullOrBlank() -> result(400, "feedback content is empty")
                body in feedback -> result(409, "this feedback was already received")
                else -> {
                    feedback.add(body)
                    result(200, "success", "received")
                }
            }
            else -> result(404, "no such path: ${request.path}")
        }
    }

    private fun result(code: Int, message: String, data: Any? = null) = MockResponse()
        .setHeader("Content-Type", "application/json")
        .setBody(gson.toJson(mapOf("code" to code, "message" to message, "data" to data)))
}
