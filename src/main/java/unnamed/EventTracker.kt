/*
 * Wraps one tracker made from the ad unit id and shared settings; every public method forwards its
 * arguments to that tracker, some through a request built from f().
 */
package unnamed

import com.applovin.impl.sdk.utils.r
import com.applovin.impl.sdk.utils.v

class EventTracker(private val adUnitId: String) {

    private val settings: v = v.b.b()
    private val tracker: r = r(adUnitId, settings)

    fun sendEvent(eventData: Map<String, Any>?) {
        tracker.d(
            tracker.f()
                .a(true)
                .a(eventData)
                .a(),
        )
    }

    fun addListener(listener: TrackingEvent) {
        tracker.a(listener)
    }

    /**
     * Java callers also get a no-argument overload that passes true; the flag picks which of two
     * tracker calls gets the ad unit id.
     */
    @JvmOverloads
    fun isReady(autoRefresh: Boolean = true) = if (autoRefresh) tracker.a(adUnitId) else tracker.b(adUnitId)

    fun flush() {
        tracker.a(tracker.f().a())
    }

    fun setProperties(properties: Map<String, Any>?) {
        tracker.a(properties)
    }

    fun removeProperties(propertyKeys: Map<String, Any>?) {
        tracker.b(propertyKeys)
    }

    fun sendEventWithData(data: Map<String, Any>?) {
        tracker.c(tracker.f().a(data).a())
    }
}
