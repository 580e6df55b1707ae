/*
 * Posts blocks to one Handler on the main looper, created on first use; delayed blocks wait at
 * least the given milliseconds.
 */
package unnamed

import android.os.Handler
import android.os.Looper

/** Runs blocks on the main looper. */
object MainThreadDispatcher {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun post(block: () -> Unit) {
        handler.post(block)
    }

    fun postDelayed(block: () -> Unit, delayMillis: Long) {
        handler.postDelayed(block, delayMillis)
    }
}
