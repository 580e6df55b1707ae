/*
 * Compares DeviceInfo's installer package name with a given name by exact string equality.
 */
package unnamed

import android.content.Context

/** Which store installed the app. */
class InstallerInfo(private val context: Context) {
    fun getInstaller(): String = DeviceInfo.getInstallerPackageName(context)

    fun isInstalledFrom(installer: String): Boolean = getInstaller() == installer
}
