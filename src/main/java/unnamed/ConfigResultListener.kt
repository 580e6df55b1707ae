package unnamed

import org.json.JSONObject

/** Hears a request's outcome: the server's answer on success, else the fallback. */
interface ConfigResultListener {
    fun onResponse(queryId: String, response: JSONObject, success: Boolean, resultCode: Int)
}
