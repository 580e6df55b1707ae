package okhttp3.internal.cache

import org.json.JSONObject
import unnamed.CacheResult

/** Keeps each request's body (its fallback) and built request; answers the fallback result for an id. */
class FallbackStore {
    private val bodies = HashMap<Int, JSONObject>()
    private val requests = HashMap<Int, JSONObject>()

    fun putBody(requestId: Int, body: JSONObject) {
        bodies[requestId] = body
    }

    fun putRequest(requestId: Int, request: JSONObject) {
        requests[requestId] = request
    }

    fun fallback(requestId: Int): CacheResult =
        CacheResult(requestId, HiddenValues.INSTANCE.statusFailed, "", HiddenValues.INSTANCE.statusFailed, bodies[requestId] ?: JSONObject())
}
