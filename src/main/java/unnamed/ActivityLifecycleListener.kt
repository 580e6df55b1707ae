/*
 * Declares the lifecycle callbacks an activity can forward to a listener. Each callback defaults
 * to a call into ActivityLifecycleListenerDefaults, whose bodies do nothing. An implementer
 * therefore overrides only the callbacks it needs.
 */
package unnamed

import android.app.Activity

/** The lifecycle an activity forwards; defaults in [ActivityLifecycleListenerDefaults]. */
interface ActivityLifecycleListener {
    /**
     * Each member passes itself as the listener, so the defaults object receives the instance that
     * was called; overriding a member skips its default entirely.
     */
    fun onCreate(activity: Activity) = ActivityLifecycleListenerDefaults.onCreate(this, activity)
    fun onStart(activity: Activity) = ActivityLifecycleListenerDefaults.onStart(this, activity)
    fun onResume(activity: Activity) = ActivityLifecycleListenerDefaults.onResume(this, activity)
    fun onPause(activity: Activity) = ActivityLifecycleListenerDefaults.onPause(this, activity)
    fun onStop(activity: Activity) = ActivityLifecycleListenerDefaults.onStop(this, activity)
    fun onDestroy(activity: Activity) = ActivityLifecycleListenerDefaults.onDestroy(this, activity)
    fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) =
        ActivityLifecycleListenerDefaults.onWindowFocusChanged(this, activity, hasFocus)
}

/** The default bodies of [ActivityLifecycleListener]: nothing to do. */
object ActivityLifecycleListenerDefaults {
    /**
     * Empty bodies: a default has no side effect, and its listener and activity arguments go
     * unused.
     */
    fun onCreate(listener: ActivityLifecycleListener, activity: Activity) {}
    fun onStart(listener: ActivityLifecycleListener, activity: Activity) {}
    fun onResume(listener: ActivityLifecycleListener, activity: Activity) {}
    fun onPause(listener: ActivityLifecycleListener, activity: Activity) {}
    fun onStop(listener: ActivityLifecycleListener, activity: Activity) {}
    fun onDestroy(listener: ActivityLifecycleListener, activity: Activity) {}
    fun onWindowFocusChanged(listener: ActivityLifecycleListener, activity: Activity, hasFocus: Boolean) {}
}
