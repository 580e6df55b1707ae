package unnamed

import org.json.JSONObject

/** What [RequestManager.initialize] is configured with: log switch, app key and the params every request carries. */
class ConfigProvider(
    val isDebug: Boolean,
    val appKey: String,
    val baseParams: JSONObject
)
