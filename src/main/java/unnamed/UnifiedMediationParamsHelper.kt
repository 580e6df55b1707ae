package unnamed

import io.bidmachine.Function
import io.bidmachine.utils.data.MapDataRetriever

/** The typed reads over a retriever's data: the value, or null (or the type's zero) where the key is missing or of another type. */
object UnifiedMediationParamsHelper {
    @JvmStatic
    fun getOrNull(data: MapDataRetriever, key: Any): Any? = data.get(key)

    @JvmStatic
    fun getOrNullSafely(data: MapDataRetriever, key: Any, getter: Function): Any? = getOrNullSafely(data, key, null, getter)

    /** [getter] applied to the value of [key]; [def] where the value is missing or the getter gives null or throws. */
    @JvmStatic
    fun getOrNullSafely(data: MapDataRetriever, key: Any, def: Any?, getter: Function): Any? =
        try {
            getOrNull(data, key)?.let { getter.apply(it) } ?: def
        } catch (e: Exception) {
            def
        }

    @JvmStatic
    fun getObjectOrNull(data: MapDataRetriever, key: Any): Any? = getOrNullSafely(data, key) { it }

    @JvmStatic
    fun getBooleanOrNull(data: MapDataRetriever, key: Any): Boolean? = getObjectOrNull(data, key) as? Boolean

    @JvmStatic
    fun getBoolean(data: MapDataRetriever, key: Any): Boolean = getBooleanOrNull(data, key) ?: false

    @JvmStatic
    fun getDoubleOrNull(data: MapDataRetriever, key: Any): Double? = getObjectOrNull(data, key) as? Double

    @JvmStatic
    fun getDouble(data: MapDataRetriever, key: Any): Double = getDoubleOrNull(data, key) ?: 0.0

    @JvmStatic
    fun getFloatOrNull(data: MapDataRetriever, key: Any): Float? = getObjectOrNull(data, key) as? Float

    @JvmStatic
    fun getFloat(data: MapDataRetriever, key: Any): Float = getFloatOrNull(data, key) ?: 0f

    @JvmStatic
    fun getIntegerOrNull(data: MapDataRetriever, key: Any): Int? = getObjectOrNull(data, key) as? Int

    @JvmStatic
    fun getInteger(data: MapDataRetriever, key: Any): Int = getIntegerOrNull(data, key) ?: 0

    @JvmStatic
    fun getStringOrNull(data: MapDataRetriever, key: Any): String? = getObjectOrNull(data, key) as? String
}
