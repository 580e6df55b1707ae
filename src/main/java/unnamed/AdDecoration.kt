package unnamed

import org.json.JSONObject

/** An ad's decoration as its JSON text and, once read, its values. */
data class AdDecoration(val json: String, val values: Map<String, Any>? = null)

object AdDecorationFactory {
    fun create(json: String) = AdDecoration(json)
}

class DecoderLoader {
    /** Reads the decoration's values with those of [overrides] (JSON too) laid over them. */
    suspend fun load(decoration: AdDecoration, overrides: String?): AdDecoration {
        val read = JSONObject(decoration.json)
        overrides?.let { JSONObject(it) }?.let { o -> o.keys().forEach { read.put(it, o.get(it)) } }
        return decoration.copy(values = read.keys().asSequence().associateWith { read.get(it) })
    }
}
