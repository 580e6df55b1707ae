package com.applovin.impl.sdk.utils

import unnamed.Constants
import unnamed.ImageHolder
import unnamed.LayoutTracker
import unnamed.PaddingHolder
import unnamed.SettingsStore
import unnamed.TrackingEvent
import unnamed.ViewHolder

/** Reports each event of the ad with this id to the game's listener. */
abstract class AdEventHolder(private val id: Int) : TrackingEvent {
    private fun report(key: String, detail: String) {
        SettingsStore.adListener()?.invokeAction(key, id, detail)
    }

    override fun onAdLoaded() = report(Constants.AD_LOADED, "")
    override fun onAdLoadFailed(error: String) = report(Constants.AD_LOAD_FAILED, error)
    override fun onAdShown() = report(Constants.AD_SHOWN, "")
    override fun onAdShowFailed(error: String) = report(Constants.AD_SHOW_FAILED, error)
}

/** The native banner's events. */
class NativeBannerEvents(id: Int) : AdEventHolder(id), LayoutTracker

/** The interstitial's events. */
class InterstitialEvents(id: Int) : AdEventHolder(id), ImageHolder

/** The MREC's events. */
class MrecEvents(id: Int) : AdEventHolder(id), PaddingHolder

/** The rewarded ad's events. */
class RewardedEvents(id: Int) : AdEventHolder(id), ViewHolder

/** The app-open ad's events. */
class AppOpenEvents(id: Int) : AdEventHolder(id), ImageHolder
