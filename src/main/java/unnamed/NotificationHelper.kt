/*
 * Builds an ongoing notification titled with the app's label. On Android O and later it first
 * creates a low-importance channel, because builders there need a channel id.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import defpackage.R

/** The keep-alive service's notification, on its own channel. */
object NotificationHelper {
    private const val CHANNEL_ID = "keep_alive"

    fun build(context: Context): Notification {
        val name = context.applicationInfo.loadLabel(context.packageManager)
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A null manager skips channel creation; creating the channel again with the same id
            // is allowed on each build.
            context.getSystemService(NotificationManager::class.java)
                ?.createNotificationChannel(NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW))
            Notification.Builder(context, CHANNEL_ID)
        } else {
            // Before O there are no channels, so the deprecated constructor without an id is used.
            @Suppress("DEPRECATION")
            Notification.Builder(context)
        }
        return builder.setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(name)
            .setOngoing(true)
            .build()
    }
}
