/*
 * Plain value types and enums that group device readings for the client signals: memory, storage,
 * network, battery, advertising id, screen, audio and accessibility. As data classes, they compare
 * by value.
 */
package unnamed

/** The parts of [ClientSignals]; a null value is one the client could not read. */
data class MemoryInfo(
    val isLowMemory: Boolean?,
    val availableMemory: Long?,
    val lowMemoryThreshold: Long?,
)

data class AppDirInfo(
    val size: Long?,
)

data class NetworkInfoSignal(
    val mcc: Int?,
    val mnc: Int?,
    val isRoaming: Boolean?,
    val networkType: NetworkType?,
)

/** [status] is one of BatteryManager's BATTERY_STATUS_* values. */
data class BatteryInfoSignal(
    val level: Int?,
    val status: Int?,
    val isPowerSaveMode: Boolean?,
)

/**
 * Either the id is available and carries its value, or it is limited and carries none; a when over
 * this type needs only these two cases.
 */
sealed class AdvertisingIdSignal {
    data class Available(val advertisingId: String) : AdvertisingIdSignal()
    object Limited : AdvertisingIdSignal()
}

data class DeviceSignal(
    val orientation: ScreenOrientation?,
    val locale: String?,
    val countryCode: String?,
)

data class AudioSignal(
    val ringerMode: SoundMode?,
    val volume: Int?,
)

data class AccessibilitySignal(
    val fontScale: Float?,
    val isAccessibilityEnabled: Boolean?,
    val isTouchExplorationEnabled: Boolean?,
    val isHighTextContrastEnabled: Boolean?,
)

enum class ScreenOrientation { UNKNOWN, PORTRAIT, LANDSCAPE }

enum class SoundMode { SILENT, VIBRATE, NORMAL }
