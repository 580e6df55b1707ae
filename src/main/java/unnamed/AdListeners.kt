package unnamed

/** An ad's listener: told of each step of its ad (the interstitial takes this type). */
interface TrackingEvent {
    fun onAdLoaded()
    fun onAdLoadFailed(error: String)
    fun onAdShown()
    fun onAdShowFailed(error: String)
}

/** The interstitial's and the app-open ad's listener. */
interface ImageHolder : TrackingEvent

/** The rewarded ad's listener. */
interface ViewHolder : TrackingEvent

/** The native banner's listener. */
interface LayoutTracker : TrackingEvent

/** The MREC's listener. */
interface PaddingHolder : TrackingEvent
