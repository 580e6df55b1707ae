/*
 * An Android service that passes its create, start, bind and destroy calls to one
 * ForegroundServiceHolder. The holder is attached after the platform's onCreate and detached
 * before the platform's onDestroy.
 */
package unnamed

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** The keep-alive service: hands its calls to [ForegroundServiceHolder]. */
class KeepAliveService : Service() {
    private val holder = ForegroundServiceHolder()

    override fun onCreate() {
        super.onCreate()
        holder.attachService(this)
    }

    /**
     * The start mode returned to the system is whichever one the holder chooses.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int =
        holder.onStartCommand(this, intent, flags, startId)

    override fun onBind(intent: Intent?): IBinder = holder.onBind(intent)

    override fun onDestroy() {
        holder.detachService(this)
        super.onDestroy()
    }
}
