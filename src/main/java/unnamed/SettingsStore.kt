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

    private val listeners = java.util.concurrent.CopyOnWriteArrayList<AdViewListener>()

    fun setCurrentActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setAdListener(listener: AdViewListener?) {
        this.listener = listener
    }

    // The project's own listeners (the bridge and the ad manager), where the game finds them.
    fun register(listener: AdViewListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unregister(listener: AdViewListener) {
        listeners.remove(listener)
    }

    fun listeners(): List<AdViewListener> = listeners

    fun currentActivity(): Activity? = activity

    fun adListener(): AdViewListener? = listener

    // The game's int setting for this key and id, 0 when it has none.
    fun getInt(key: String, id: Int, default: String): Int = listener?.getLocalIntegerParam(key, id, default) ?: 0
}
