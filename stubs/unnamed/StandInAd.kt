// Stand-in for the ad network's ad objects: the behaviour RewardedAd, AppOpenAd, NativeAd, MrecAd and the
// interstitial (com.applovin.impl.sdk.utils.r) share. Loads from its unit id (a blank one fails), keeps its
// loaded state and the extras and parameters it was given, shows a plain view into the container it is given
// and tells its listener of each step.
package unnamed

import android.view.View
import android.view.ViewGroup

open class StandInAd(val unitId: String) {
    private var listener: TrackingEvent? = null
    var loaded = false
    var extras: Map<String, Any>? = null
    var params: Map<String, Any>? = null
    var localParams: Map<String, Any>? = null
    var view: View? = null

    fun setListener(listener: TrackingEvent) {
        this.listener = listener
    }

    fun setExtraParameters(parameters: Map<String, Any>?) {
        params = parameters
    }

    fun setLocalExtraParameters(parameters: Map<String, Any>?) {
        localParams = parameters
    }

    fun isReady(flag: Boolean) = loaded

    fun isLoaded() = loaded

    fun load() = loadWithExtras(null)

    fun loadWithExtras(extras: Map<String, Any>?): Boolean {
        this.extras = extras
        loaded = unitId.isNotBlank()
        if (loaded) listener?.onAdLoaded() else listener?.onAdLoadFailed("blank unit id")
        return loaded
    }

    fun show(extras: Map<String, Any>?) = show(null, extras)

    fun show(container: ViewGroup?, extras: Map<String, Any>?) {
        this.extras = extras
        if (!loaded) {
            listener?.onAdShowFailed("not loaded")
            return
        }
        if (container != null) {
            removeView()
            view = View(container.context).also(container::addView)
        }
        listener?.onAdShown()
    }

    fun destroy() {
        removeView()
        loaded = false
    }

    private fun removeView() {
        (view?.parent as? ViewGroup)?.removeView(view)
        view = null
    }
}
