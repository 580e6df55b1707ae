package unnamed

import android.annotation.SuppressLint
import android.app.Activity

/** What the start registers for the bridges: the current activity and the game's own listener. */
@SuppressLint("StaticFieldLeak")
object SettingsStore {
    @Volatile
    private var activity: Activity? = null

    @Volatile
    private var listener: AdViewListener? = null

    fun setCurrentActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setAdListener(listener: AdViewListener?) {
        this.listener = listener
    }

    fun currentActivity(): Activity? = activity

    fun adListener(): AdViewListener? = listener

    // The game's int setting for this key and id, 0 when it has none.
    fun getInt(key: String, id: Int, default: String): Int = listener?.getLocalIntegerParam(key, id, default) ?: 0
}
