package unnamed

import org.json.JSONObject

/** A request's outcome as handed to observers and callbacks. */
data class CacheResult(
    val requestId: Int,
    val statusCode: Int,
    val errorMessage: String,
    val resultCode: Int,
    val requestPayload: JSONObject
)
