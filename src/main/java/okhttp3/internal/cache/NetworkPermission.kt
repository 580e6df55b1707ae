package okhttp3.internal.cache

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

object NetworkPermission {
    /** Requests may be set up when the app asks for the network permission. */
    @Throws(PackageManager.NameNotFoundException::class)
    fun isRequested(context: Context): Boolean =
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions?.contains(Manifest.permission.INTERNET) == true
}
