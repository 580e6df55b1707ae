/*
 * Builds the request JSON by copying the base parameters, adding the request id and merging any
 * extras. It then posts that JSON over HTTP to the address in the game.server.url property, or to
 * localhost:8080 when the property is unset. Both callbacks answer the listener through
 * MainThreadDispatcher. A network failure gives an empty object, success false and code -1. A
 * reply gives the parsed body and the HTTP code, and success is true only when the status is
 * successful and the body parses as a JSON object.
 */
package okhttp3.internal.cache

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import unnamed.ConfigResultListener
import unnamed.MainThreadDispatcher
import unnamed.RequestObserver
import unnamed.SendClient

/** Builds a request for the game's server and sends it; the answer comes back on the main thread. */
object RequestSender {
    /** System property holding the server's address; unset, this machine's port 8080. */
    const val SERVER_URL = "game.server.url"

    fun build(baseParams: JSONObject, requestId: Int, extras: JSONObject?): JSONObject {
        // The copy goes through text, so the caller's baseParams stays unchanged; an extras key
        // named requestId overrides the id put here.
        val json = JSONObject(baseParams.toString()).put("requestId", requestId)
        extras?.keys()?.forEach { json.put(it, extras.get(it)) }
        return json
    }

    fun send(requestId: Int, json: JSONObject, observers: List<RequestObserver>, listener: ConfigResultListener) {
        val url = System.getProperty(SERVER_URL) ?: "http://localhost:8080/"
        val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        SendClient.send(url, body, callback = object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MainThreadDispatcher.post { listener.onResponse(requestId.toString(), JSONObject(), false, -1) }
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.use { it.body?.string() }
                val answer = runCatching { JSONObject(text ?: "") }.getOrNull()
                val success = response.isSuccessful && answer != null
                MainThreadDispatcher.post {
                    listener.onResponse(requestId.toString(), answer ?: JSONObject(), success, response.code)
                }
            }
        }, method = "POST")
    }
}
