package unnamed

import android.content.Context
import android.os.Build
import android.os.SystemClock
import java.util.Locale

/** The device's fixed facts, for the client signals. */
interface DeviceInfoService {
    fun deviceInfo(): Info

    fun isRooted(): Boolean?

    /** [bootTime] is when the device booted, in seconds since the epoch. */
    data class Info(
        val manufacturer: String,
        val model: String,
        val hardwareVersion: String,
        val os: String,
        val osVersion: String,
        val language: String,
        val isTablet: Boolean,
        val userAgent: String,
        val bootTime: Long,
    )
}

/** Reads the facts from Android's Build, configuration, locale and clocks. */
class AndroidDeviceInfoService(private val context: Context) : DeviceInfoService {

    override fun deviceInfo() = DeviceInfoService.Info(
        manufacturer = Build.MANUFACTURER,
        model = Build.MODEL,
        hardwareVersion = Build.HARDWARE,
        os = "Android",
        osVersion = Build.VERSION.RELEASE,
        language = Locale.getDefault().language,
        isTablet = context.resources.configuration.smallestScreenWidthDp >= 600,
        userAgent = UserAgent.get(context),
        bootTime = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000,
    )

    override fun isRooted(): Boolean = DeviceIdentifier.isRooted(context)
}
