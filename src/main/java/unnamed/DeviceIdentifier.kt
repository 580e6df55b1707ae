/*
 * Makes its checks from Build fields, the app's flags and the filesystem, and takes the device id
 * from DeviceIds.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import java.io.File

/** Device checks: id, emulator, debuggable build, root. */
object DeviceIdentifier {
    private val suPaths = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")

    val instance: DeviceIdentifier
        get() = this

    /**
     * getId and getDeviceId return the same value.
     */
    fun getId(context: Context): Int = DeviceIds.getDeviceId(context)

    fun getDeviceId(context: Context): Int = DeviceIds.getDeviceId(context)

    /**
     * Ignores its context; any one matching Build marker is enough.
     */
    fun isEmulator(context: Context): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" ||
            Build.PRODUCT.contains("sdk")

    fun isDebuggable(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * True when the build tags include test-keys or any listed su path exists; a null TAGS counts
     * as no match.
     */
    fun isRooted(context: Context): Boolean =
        Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }
}
