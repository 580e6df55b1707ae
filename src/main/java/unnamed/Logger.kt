/*
 * Gates every log call on one flag that starts from the build's debug setting and changes through
 * setEnabled; isDebug reports that same flag.
 */
package unnamed

import android.content.Context
import android.util.Log
import okhttp3.internal.cache.BuildConfig

/** The project's log: writes through android.util.Log while enabled. */
object Logger {
    /**
     * Volatile, so a change made on one thread is seen by log calls on the others.
     */
    @Volatile
    private var enabled = BuildConfig.DEBUG

    fun setEnabled(context: Context, flag: Boolean) {
        enabled = flag
    }

    fun isDebug(): Boolean = enabled

    fun debug(tag: String, message: String) {
        if (enabled) Log.d(tag, message)
    }

    fun log(tag: String, message: String) {
        if (enabled) Log.i(tag, message)
    }

    fun error(tag: String, message: String) {
        if (enabled) Log.e(tag, message)
    }

    /**
     * A null message is logged as the text "null".
     */
    fun logError(tag: String, message: String?) {
        if (enabled) Log.e(tag, message.toString())
    }
}
