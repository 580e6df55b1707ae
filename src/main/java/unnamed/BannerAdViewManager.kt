/*
 * Manages ad objects and their on-screen containers for integer ad ids, driven by string-keyed
 * requests arriving through getBooleanParam and setBooleanParam. Most handlers resolve an id by
 * trying the rewarded, EventTracker, app-open, native and MREC lookups in that order, and act on
 * the first type found. findAd caches each ad in a per-type map, or builds it from an ad unit id
 * in the remote config. Views form a tree: a full-window contentLayer added to the activity's
 * decor view holds one shared bannerLayer for native ads, plus one wrap-content FrameLayout per
 * id. onCreate must run before anything else, because config lookup and view creation use the
 * stored activity; most view work is posted to MainThreadDispatcher.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.impl.sdk.utils.BannerLayout
import com.applovin.impl.sdk.utils.DebugLogLine
import com.applovin.impl.sdk.utils.ExtrasParams
import com.applovin.impl.sdk.utils.IntLogPart
import com.applovin.impl.sdk.utils.NativeBannerEvents
import com.applovin.impl.sdk.utils.m1
import defpackage.R
import org.json.JSONObject

class BannerAdViewManager : AdViewListener, ActivityLifecycleListener {

    /**
     * Set only in onCreate. findAd reads it outside any try block, so any ad lookup made before
     * onCreate throws UninitializedPropertyAccessException to the caller.
     */
    private lateinit var activity: Activity
    /**
     * Single child of contentLayer that hosts native ads. Once created it is never replaced, so
     * only the layout given on its first creation applies.
     */
    private var bannerLayer: ViewGroup? = null
    /**
     * Full-window FrameLayout attached to the decor view; parent of bannerLayer and of every
     * per-id container.
     */
    private var contentLayer: ViewGroup? = null
    /**
     * Per-id wrap-content containers made by getContainer. An entry is added only after its view
     * was attached to contentLayer.
     */
    private val containers: MutableMap<Int, FrameLayout> = mutableMapOf<Int, FrameLayout>()
    /**
     * Each ad map gets an entry only when findAd builds an ad from a non-blank remote ad unit id.
     * clearAd destroys an ad but leaves its entry in place.
     */
    private val rewardedAds: MutableMap<Int, RewardedAd> = mutableMapOf<Int, RewardedAd>()
    private val interstitialAds: MutableMap<Int, EventTracker> = mutableMapOf<Int, EventTracker>()
    private val appOpenAds: MutableMap<Int, AppOpenAd> = mutableMapOf<Int, AppOpenAd>()
    private val nativeAds: MutableMap<Int, NativeAd> = mutableMapOf<Int, NativeAd>()
    private val mrecAds: MutableMap<Int, MrecAd> = mutableMapOf<Int, MrecAd>()
    /**
     * The five listener maps below are filled by the getters that follow. Their names do not match
     * their getters: layoutHolders is filled by getPaddingHolder, paddingHolders by getSizeHolder
     * and sizeHolders by getLayoutHolder.
     */
    private val adViewHolders: MutableMap<Int, ViewHolder> = mutableMapOf<Int, ViewHolder>()
    private val imageHolders: MutableMap<Int, ImageHolder> = mutableMapOf<Int, ImageHolder>()
    private val layoutHolders: MutableMap<Int, ImageHolder> = mutableMapOf<Int, ImageHolder>()
    private val sizeHolders: MutableMap<Int, LayoutTracker> = mutableMapOf<Int, LayoutTracker>()
    private val paddingHolders: MutableMap<Int, PaddingHolder> = mutableMapOf<Int, PaddingHolder>()

    /**
     * Lazily creates one RewardedEvents per id and reuses it, so repeated show or load calls
     * register the same listener instance. The four getters below follow the same pattern with
     * their own event class and map.
     */
    private fun getAdViewHolder(id: Int): ViewHolder {
        val holder = this.adViewHolders[id]
        if (holder != null) return holder
        val newHolder = com.applovin.impl.sdk.utils.RewardedEvents(id)
        this.adViewHolders[id] = newHolder
        return newHolder
    }

    private fun getImageHolder(id: Int): ImageHolder {
        val holder = this.imageHolders[id]
        if (holder != null) return holder
        val newHolder = com.applovin.impl.sdk.utils.InterstitialEvents(id)
        this.imageHolders[id] = newHolder
        return newHolder
    }

    private fun getPaddingHolder(id: Int): ImageHolder {
        val holder = this.layoutHolders[id]
        if (holder != null) return holder
        val newHolder = com.applovin.impl.sdk.utils.AppOpenEvents(id)
        this.layoutHolders[id] = newHolder
        return newHolder
    }

    private fun getSizeHolder(id: Int): PaddingHolder {
        val holder = this.paddingHolders[id]
        if (holder != null) return holder
        val newHolder = com.applovin.impl.sdk.utils.MrecEvents(id)
        this.paddingHolders[id] = newHolder
        return newHolder
    }

    private fun getLayoutHolder(id: Int): LayoutTracker {
        val holder = this.sizeHolders[id]
        if (holder != null) return holder
        val newHolder = NativeBannerEvents(id)
        this.sizeHolders[id] = newHolder
        return newHolder
    }

    // Returns the cached ad of the given type, or creates it from the remote config entry for this id.
    @Suppress("UNCHECKED_CAST")
    private fun <T> findAd(id: Int, type: Class<T>): T? {
        // Assigned in every branch so that the `val` is definitely initialised. The value from the
        // matched branch becomes the suffix of the remote key.
        val typeStr: String
        val adMap: Map<Int, Any>? = when (type) {
            RewardedAd::class.java -> {
                typeStr = m1.a(byteArrayOf(), byteArrayOf())
                rewardedAds
            }
            EventTracker::class.java -> {
                typeStr = m1.a(byteArrayOf(), byteArrayOf())
                interstitialAds
            }
            AppOpenAd::class.java -> {
                typeStr = m1.a(byteArrayOf(), byteArrayOf())
                appOpenAds
            }
            NativeAd::class.java -> {
                typeStr = m1.a(byteArrayOf(), byteArrayOf())
                nativeAds
            }
            MrecAd::class.java -> {
                typeStr = m1.a(byteArrayOf(), byteArrayOf())
                mrecAds
            }
            else -> {
                typeStr = ""
                null
            }
        }

        // Only a class outside the five supported types reaches this branch; it is logged with its
        // canonical name.
        if (adMap == null) {
            Logger.debug(
                Constants.TAG,
                IntLogPart.append(byteArrayOf(), byteArrayOf(), StringBuilder(), id)
                    .append(m1.a(byteArrayOf(), byteArrayOf())).append(type.canonicalName).toString()
            )
            return null
        }

        // A cached ad is returned without consulting the config again, so a later config change
        // does not replace an existing instance.
        adMap[id]?.let { return it as T }

        // Key is a prefix, then the id, an underscore and the type part; for id 3 it reads prefix
        // + "3_" + typeStr. A separate key per type lets one id be configured for several types,
        // although callers use the first match.
        val remoteKey = m1.a(byteArrayOf(), byteArrayOf()) + id + "_" + typeStr
        val responseJson = ConfigStore.getRemoteConfig(activity)
        // A missing config or a missing key both end as a blank id. No ad is cached, so every
        // later lookup for this id and type reads the config again.
        val adUnitId = responseJson?.optString(remoteKey) ?: ""
        if (adUnitId.isBlank()) return null

        DebugLogLine.log(
            byteArrayOf(), byteArrayOf(),
            com.applovin.impl.sdk.utils.TextLogPart.append(byteArrayOf(), byteArrayOf(), StringBuilder(), remoteKey),
            adUnitId, Logger, Constants.TAG
        )
        // The new ad is stored in its map through `also` before it is returned, so the next lookup
        // for this id hits the cache.
        val newAd: Any? = when (type) {
            RewardedAd::class.java -> RewardedAd(adUnitId).also { rewardedAds[id] = it }
            EventTracker::class.java -> EventTracker(adUnitId).also { interstitialAds[id] = it }
            AppOpenAd::class.java -> AppOpenAd(adUnitId).also { appOpenAds[id] = it }
            NativeAd::class.java -> NativeAd(adUnitId).also { nativeAds[id] = it }
            MrecAd::class.java -> MrecAd(adUnitId).also { mrecAds[id] = it }
            else -> null
        }

        // Only reachable for a type that is not handled above.
        if (newAd == null) {
            Logger.debug(
                Constants.TAG,
                IntLogPart.append(byteArrayOf(), byteArrayOf(), StringBuilder(), id)
                    .append(m1.a(byteArrayOf(), byteArrayOf())).append(type.canonicalName).toString()
            )
            return null
        }
        return newAd as T
    }

    /**
     * Synchronized together with createBannerLayer and getContainer, which all call it, so
     * concurrent callers cannot attach two content layers.
     */
    @Synchronized
    private fun ensureContentLayer() {
        if (this.contentLayer != null) return

        try {
            this.contentLayer = FrameLayout(this.activity)
            Logger.debug(
                Constants.TAG,
                m1.a(byteArrayOf(), byteArrayOf()) + this.contentLayer
            )

            // The layer is added directly to the window's decor view, so it sits over the
            // activity's own content view instead of inside it.
            val root = this.activity.window.decorView as ViewGroup
            // Wrapped in its own try so that a failure here is only logged and the addView below
            // still runs.
            try {
                root.removeView(this.contentLayer)
            } catch (e: Exception) {
                Logger.error(
                    Constants.TAG,
                    m1.a(byteArrayOf(), byteArrayOf()) + ExceptionFormatter.format(e)
                )
            }
            // Both -1 values are MATCH_PARENT, which makes the layer cover the whole window.
            root.addView(
                this.contentLayer,
                FrameLayout.LayoutParams(
                    -1,
                    -1
                )
            )
            Logger.debug(
                Constants.TAG,
                m1.a(byteArrayOf(), byteArrayOf())
            )
        } catch (e: Exception) {
            // Any failure, including an activity not yet set, is logged and not rethrown. Callers
            // then dereference contentLayer with !! inside their own try blocks.
            com.applovin.impl.sdk.utils.ErrorLogLine.log(
                e,
                StringBuilder().append(m1.a(byteArrayOf(), byteArrayOf())),
                Logger,
                Constants.TAG
            )
        }
    }

    /**
     * Idempotent: when the layer already exists the method returns at once and any new adParams
     * are ignored. A later loadBanner or updateExtras therefore cannot move or resize the banner.
     */
    @Synchronized
    private fun createBannerLayer(adParams: BannerLayout? = null) {
        if (this.bannerLayer != null) return

        Logger.debug(
            Constants.TAG,
            m1.a(byteArrayOf(), byteArrayOf()) + adParams
        )
        try {
            this.bannerLayer = FrameLayout(this.activity)

            // Height comes from the banner_height dimension in pixels; it falls back to 0 when
            // resources is null. Width always fills the parent.
            val defaultHeight = this.activity.resources?.getDimensionPixelSize(R.dimen.banner_height) ?: 0
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, defaultHeight)
            if (adParams != null) {
                layoutParams.apply {
                    leftMargin = adParams.left
                    rightMargin = adParams.right
                    topMargin = adParams.top
                    bottomMargin = adParams.bottom
                }
            }
            // When alignTop is true, the gravity is TOP alone, so the layer is not centred
            // horizontally. When it is false or no params are given, the layer is bottom-aligned
            // and centred.
            layoutParams.gravity = if (adParams?.alignTop == true) Gravity.TOP else Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

            // The content layer must exist before the banner layer can be added to it.
            ensureContentLayer()
            this.contentLayer!!.addView(this.bannerLayer, layoutParams)
        } catch (e: Exception) {
            com.applovin.impl.sdk.utils.ErrorLogLine.log(
                e,
                StringBuilder().append(m1.a(byteArrayOf(), byteArrayOf())),
                Logger,
                Constants.TAG
            )
        }
    }

    /**
     * Stores the activity that every view and config lookup later uses; no ad or view is created
     * here.
     */
    override fun onCreate(activity: Activity) {
        this.activity = activity
    }

    private fun setExtraParameters(adId: Int, localExtrasJson: String?) {
        Logger.debug(
            Constants.TAG,
            m1.a(byteArrayOf(), byteArrayOf()) + adId
        )
        // A null extras string is parsed as "". The parsed params go to the first ad type found
        // for the id, and no other type receives them.
        val localParams = ExtrasParams.fromJson(localExtrasJson ?: "")
        getRewardedAd(adId)?.let {
            it.setExtraParameters(localParams)
            return
        }
        getInterstitialAd(adId)?.let {
            // For the EventTracker type, setProperties receives the params in place of
            // setExtraParameters.
            it.setProperties(localParams)
            return
        }
        getAppOpenAd(adId)?.let {
            it.setExtraParameters(localParams)
            return
        }
        getNativeAd(adId)?.let {
            it.setExtraParameters(localParams)
            return
        }
        getMrecAd(adId)?.setExtraParameters(localParams)
    }

    private fun setAdVisibility(
        adId: Int,
        shouldShow: Boolean
    ) {
        try {
            Logger.debug(Constants.TAG, m1.a(byteArrayOf(111, 17, 16, -108, 94, 69, 64, 39, 121, 34, 13, -87, 86, 83, 69, 52, 38, 84, 20, -75, 76, 88, 93, 56, 115, 26, 89), byteArrayOf()) + adId + m1.a(byteArrayOf(), byteArrayOf()) + shouldShow)
            // getContainer creates and attaches a container if none exists yet. A hide request can
            // therefore still add a new, empty container.
            val container: ViewGroup = getContainer(adId) ?: return

            if (shouldShow) {
                container.requestFocus()
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden container takes no layout space.
            container.visibility = if (shouldShow) 0 else 8
            Logger.debug(
                Constants.TAG,
                m1.a(byteArrayOf(), byteArrayOf()) + (container.visibility == 0)
            )
        } catch (e: Exception) {
            com.applovin.impl.sdk.utils.ErrorLogLine.log(
                e,
                StringBuilder().append(m1.a(byteArrayOf(), byteArrayOf())),
                Logger,
                Constants.TAG
            )
        }
    }

    private fun showAd(
        adId: Int
    ) {
        // Each branch registers the cached listener for this id before it loads. The first type
        // found ends the method through return.
        getRewardedAd(adId)?.let {
            it.setListener(
                getAdViewHolder(adId)
            )
            it.load()
            return
        }
        getInterstitialAd(adId)?.let {
            it.addListener(
                getImageHolder(adId)
            )
            // The EventTracker branch calls flush after adding its listener, where the other
            // full-screen types call load.
            it.flush()
            return
        }
        getAppOpenAd(adId)?.let {
            it.setListener(
                getPaddingHolder(adId)
            )
            it.load()
            return
        }
        getNativeAd(adId)?.let {
            it.setListener(
                getLayoutHolder(adId)
            )
            it.load()
            return
        }
        // The MREC branch loads only when a container could be obtained. It then posts a hide for
        // the container, which stays hidden until loadMrec or updateExtras posts a show.
        getMrecAd(adId)?.let { mrecAd ->
            val mrec: ViewGroup? = getContainer(adId)
            Logger.debug(
                Constants.TAG,
                m1.a(byteArrayOf(), byteArrayOf()) + adId
            )
            if (mrec != null) {
                mrecAd.setListener(getSizeHolder(adId))
                mrecAd.load()
                setAdVisibilityAsync(adId, false)
            }
        }
    }

    /**
     * Handles only rewarded ads. It is reached only through showLocalAsync, which setAdExtras
     * calls after it has found a rewarded ad for the id.
     */
    private fun setDefaultExtraParameters(
        adId: Int,
        localExtrasJson: String
    ) {
        getRewardedAd(adId)?.let {
            it.setListener(
                getAdViewHolder(adId)
            )
            it.loadWithExtras(ExtrasParams.fromJson(localExtrasJson))
        }
    }

    private fun setAdExtras(
        adId: Int,
        localExtrasJson: String
    ) {
        Logger.debug(Constants.TAG, m1.a(byteArrayOf(), byteArrayOf()) + adId)
        // Rewarded, native and MREC loads are posted to the main thread. The EventTracker and
        // app-open branches run directly on the calling thread.
        if (getRewardedAd(adId) != null) {
            showLocalAsync(adId, localExtrasJson)
            return
        }
        val interstitialAd = getInterstitialAd(adId)
        if (interstitialAd != null) {
            interstitialAd.addListener(getImageHolder(adId))
            interstitialAd.sendEventWithData(ExtrasParams.fromJson(localExtrasJson))
            return
        }
        val appOpen = getAppOpenAd(adId)
        if (appOpen != null) {
            appOpen.setListener(getPaddingHolder(adId))
            appOpen.loadWithExtras(ExtrasParams.fromJson(localExtrasJson))
            return
        }
        if (getNativeAd(adId) != null) {
            // Native loads go through loadBannerAsync, which waits 2000 ms before loadBanner runs.
            loadBannerAsync(adId, localExtrasJson)
            return
        }
        if (getMrecAd(adId) != null) {
            loadMrecAsync(adId, localExtrasJson)
        }
    }

    /**
     * Keys match case-insensitively. An unknown key returns null, so a caller can tell "not
     * handled" apart from false.
     */
    override fun getBooleanParam(key: String, adId: Int, value: String?): Boolean? {
        if (key.equals(Constants.IS_AD_READY_WITH_FLAG, ignoreCase = true)) {
            return isAdReady(adId, true)
        }
        if (key.equals(Constants.IS_AD_READY, ignoreCase = true)) {
            return isAdReady(adId, false)
        }
        if (key.equals(Constants.UPDATE_EXTRAS, ignoreCase = true)) {
            // Always true: updateExtrasAsync only posts the work and reports nothing about its
            // outcome.
            return updateExtrasAsync(adId, value ?: "")
        }
        if (key.equals(Constants.SHOW_AD_IF_READY, ignoreCase = true)) {
            return showAdIfReady(adId, value ?: "")
        }
        return null
    }

    /**
     * The boolean value is read only by the two visibility keys. A null extra becomes "" for most
     * handlers, but the two extra-parameter setters receive it unchanged. An unknown key is
     * ignored.
     */
    override fun setBooleanParam(key: String, adId: Int, value: Boolean, extra: String?) {
        if (key.equals(Constants.SHOW_AD, ignoreCase = true)) {
            // showAdAsync ignores the extras string, so SHOW_AD only triggers a load.
            showAdAsync(adId, extra ?: "")
        } else if (key.equals(Constants.SET_AD_EXTRAS, ignoreCase = true)) {
            setAdExtras(adId, extra ?: "")
        } else if (key.equals(Constants.SET_LOCAL_EXTRA_PARAMETERS, ignoreCase = true)) {
            setLocalExtraParameters(adId, extra)
        } else if (key.equals(Constants.SET_EXTRA_PARAMETERS, ignoreCase = true)) {
            setExtraParameters(adId, extra)
        } else if (key.equals(Constants.SET_BANNER_VISIBILITY, ignoreCase = true)) {
            // Banner visibility is global and takes no ad id.
            setBannerVisibilityAsync(value)
        } else if (key.equals(Constants.UPDATE_LAYOUT_POSITION, ignoreCase = true)) {
            updateLayoutPositionAsync(adId, extra ?: "")
        } else if (key.equals(Constants.CLEAR_AD, ignoreCase = true)) {
            // Runs on the calling thread, not through MainThreadDispatcher.
            clearAd(adId)
        } else if (key.equals(Constants.SET_AD_VISIBILITY, ignoreCase = true)) {
            setAdVisibilityAsync(adId, value)
        }
    }

    override fun getLocalIntegerParam(k: String, adId: Int, default: String?): Int? {
        // Forwards unchanged to AdViewListenerDefaults, together with this instance; the other
        // local get and set param overrides below do the same.
        return AdViewListenerDefaults.getLocalIntegerParam(this, k, adId, default)
    }

    override fun getLocalLongParam(
        k: String,
        adId: Int,
        default: String?
    ): Long? {
        return AdViewListenerDefaults.getLocalLongParam(this, k, adId, default)
    }

    private fun setLocalExtraParameters(adId: Int, localExtrasJson: String?) {
        Logger.debug(Constants.TAG, m1.a(byteArrayOf(), byteArrayOf()) + adId)
        val localParams = ExtrasParams.fromJson(localExtrasJson ?: "")
        getRewardedAd(adId)?.let {
            it.setLocalExtraParameters(localParams)
            return
        }
        getInterstitialAd(adId)?.let {
            // The EventTracker branch calls removeProperties with the parsed params.
            it.removeProperties(localParams)
            return
        }
        getAppOpenAd(adId)?.let {
            it.setLocalExtraParameters(localParams)
            return
        }
        getNativeAd(adId)?.let {
            it.setLocalExtraParameters(localParams)
            return
        }
        getMrecAd(adId)?.setLocalExtraParameters(localParams)
    }

    override fun getLocalBooleanParam(
        k: String,
        default: String?,
        adId: Int
    ): Boolean? {
        return AdViewListenerDefaults.getLocalBooleanParam(this, k, default, adId)
    }

    override fun setParam(
        k: String,
        adId: Int,
        isRemote: Boolean,
        default: String?,
        v: Any?
    ) {
        AdViewListenerDefaults.setParam(this, k, adId, isRemote, default, v)
    }

    private fun loadBanner(
        adConfigJson: String,
        adUnitId: Int
    ) {
        try {
            // JSONObject throws on malformed input, and the catch below logs the failure. The
            // banner layer is created from this config even when the id turns out to have no
            // native ad.
            val config: BannerLayout = parseAdConfig(JSONObject(adConfigJson))
            this.createBannerLayer(config)
            val nativeAd = getNativeAd(adUnitId)
            if (nativeAd == null) {
                return
            }
            // Still null only if createBannerLayer failed. In that case the ad is neither given a
            // listener nor loaded.
            if (this.bannerLayer == null) {
                Logger.error(
                    Constants.TAG,
                    m1.a(byteArrayOf(), byteArrayOf()) + adUnitId + m1.a(byteArrayOf(), byteArrayOf())
                )
                return
            }

            Logger.debug(
                Constants.TAG,
                m1.a(byteArrayOf(), byteArrayOf()) + adUnitId + m1.a(byteArrayOf(), byteArrayOf()) + this.bannerLayer + m1.a(byteArrayOf(), byteArrayOf()) + (this.bannerLayer?.visibility == 0)
            )
            nativeAd.setListener(getLayoutHolder(adUnitId))
            val container: ViewGroup = this.bannerLayer!!
            // The native ad loads into the shared banner layer. Its extras come from the nested
            // object that parseAdConfig extracted, or "" when that object is absent.
            nativeAd.loadWithExtras(container, ExtrasParams.fromJson(config.extrasJson))
        } catch (e: Exception) {
            com.applovin.impl.sdk.utils.ErrorLogLine.log(
                e,
                StringBuilder().append(m1.a(byteArrayOf(), byteArrayOf())),
                Logger,
                Constants.TAG
            )
        }
    }

    override fun onResume(activity: Activity) {
        // Lifecycle callbacks other than onCreate forward to ActivityLifecycleListenerDefaults, so
        // the stored activity is not updated by them.
        ActivityLifecycleListenerDefaults.onResume(this, activity)
    }

    override fun onWindowFocusChanged(
        activity: Activity,
        hasFocus: Boolean
    ) {
        ActivityLifecycleListenerDefaults.onWindowFocusChanged(this, activity, hasFocus)
    }

    override fun onStart(activity: Activity) {
        ActivityLifecycleListenerDefaults.onStart(this, activity)
    }

    override fun onStop(activity: Activity) {
        ActivityLifecycleListenerDefaults.onStop(this, activity)
    }

    // Returns the per-ad overlay container, creating and attaching it on first use.
    @Synchronized
    private fun getContainer(adId: Int): ViewGroup? {
        val adLayout: FrameLayout? = this.containers[adId]
        // Cached containers are reused whatever their visibility.
        if (adLayout != null) return adLayout

        Logger.debug(
            Constants.TAG,
            m1.a(byteArrayOf(), byteArrayOf()) + adId
        )
        try {
            val newLayout = FrameLayout(this.activity)
            // Wrap-content size means the container takes the size of the ad that is loaded into
            // it, until updateLayoutPosition sets explicit dimensions.
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            ensureContentLayer()
            this.contentLayer!!.addView(newLayout, layoutParams)
            // The container is cached only after addView succeeds. On failure null is returned and
            // the next call tries again.
            this.containers[adId] = newLayout
            return newLayout
        } catch (e: Exception) {
            com.applovin.impl.sdk.utils.ErrorLogLine.log(
                e,
                StringBuilder().append(m1.a(byteArrayOf(), byteArrayOf())),
                Logger,
                Constants.TAG
            )
            return null
        }
    }

    private fun updateLayoutPosition(
        layoutJson: String,
        adId: Int
    ) {
        try {
            val layoutData = JSONObject(layoutJson)
            // Four integers are read with optInt, so a missing or non-numeric key yields 0. A
            // malformed string throws inside JSONObject, and the catch below logs it.
            val posX = layoutData.optInt(m1.a(byteArrayOf(), byteArrayOf()))
            val posY = layoutData.optInt(m1.a(byteArrayOf(), byteArrayOf()))
            val w = layoutData.optInt(m1.a(byteArrayOf(), byteArrayOf()))
            val h = layoutData.optInt(m1.a(byteArrayOf(), byteArrayOf()))

            val adLayout: ViewGroup? = getContainer(adId)
            if (adLayout == null) {
                Logger.error(
                    Constants.TAG,
                    m1.a(byteArrayOf(), byteArrayOf())
                )
                return
            } else {
                val layoutParams = adLayout.layoutParams
                // setX and setY position the container relative to its parent's left and top; an
                // omitted coordinate resets it to 0.
                adLayout.x = posX.toFloat()
                adLayout.y = posY.toFloat()
                // Only positive sizes replace the current ones. For example, a width of 0 with a
                // height of 250 keeps the width at WRAP_CONTENT and sets the height to 250. A
                // MATCH_PARENT value of -1 therefore cannot be applied here.
                if (w > 0) {
                    layoutParams.width = w
                }
                if (h > 0) {
                    layoutParams.height = h
                }
                // Reassigning layoutParams makes the view apply the new size on the next layout
                // pass.
                adLayout.layoutParams = layoutParams
                Logger.debug(
                    Constants.TAG,
                    m1.a(byteArrayOf(), byteArrayOf()) + adId + m1.a(byteArrayOf(), byteArrayOf())
                )
            }
        } catch (e: Exception) {
            com.applovin.impl.sdk.utils.ErrorLogLine.log(
                e,
                StringBuilder().append(m1.a(byteArrayOf(), byteArrayOf())),
                Logger,
                Constants.TAG
            )
        }
    }

    override fun onPause(activity: Activity) {
        ActivityLifecycleListenerDefaults.onPause(this, activity)
    }

    override fun onDestroy(activity: Activity) {
        ActivityLifecycleListenerDefaults.onDestroy(this, activity)
    }

    override fun onConfigUpdate(response: JSONObject) {
        AdViewListenerDefaults.onConfigUpdate(this, response)
    }

    private fun updateExtras(
        adId: Int,
        localExtrasJson: String
    ) {
        // This is the show path: each type's show or sendEvent receives extras parsed from the
        // same string, and the first type found returns.
        getRewardedAd(adId)?.let {
            it.show(ExtrasParams.fromJson(localExtrasJson))
            return
        }
        getInterstitialAd(adId)?.let {
            it.sendEvent(ExtrasParams.fromJson(localExtrasJson))
            return
        }
        getAppOpenAd(adId)?.let {
            it.show(ExtrasParams.fromJson(localExtrasJson))
            return
        }
        getNativeAd(adId)?.let { nativeAd ->
            try {
                // The same string is parsed as a banner layout and also as extras. A parse failure
                // is only logged, and the show is still attempted with the existing layer.
                val adParams = parseAdConfig(JSONObject(localExtrasJson))
                createBannerLayer(adParams)
            } catch (e: Exception) {
                com.applovin.impl.sdk.utils.ErrorLogLine.log(
                    e,
                    StringBuilder().append(m1.a(byteArrayOf(), byteArrayOf())),
                    Logger,
                    Constants.TAG
                )
            }

            Logger.debug(
                Constants.TAG,
                IntLogPart.append(byteArrayOf(), byteArrayOf(), StringBuilder(), adId)
                    .append(m1.a(byteArrayOf(), byteArrayOf())).append(bannerLayer)
                    .append(m1.a(byteArrayOf(), byteArrayOf())).append(bannerLayer?.visibility == 0).toString()
            )
            // If no banner layer exists, the method returns without showing the native ad.
            nativeAd.show(bannerLayer ?: return, ExtrasParams.fromJson(localExtrasJson))
            return
        }
        getMrecAd(adId)?.let { mrec ->
            val container: ViewGroup? = getContainer(adId)
            if (container == null) {
                Logger.error(
                    Constants.TAG,
                    IntLogPart.append(byteArrayOf(), byteArrayOf(), StringBuilder(), adId)
                        .append(m1.a(byteArrayOf(), byteArrayOf())).toString()
                )
                return
            }

            Logger.debug(
                Constants.TAG,
                IntLogPart.append(byteArrayOf(), byteArrayOf(), StringBuilder(), adId)
                    .append(m1.a(byteArrayOf(), byteArrayOf())).append(container)
                    .append(m1.a(byteArrayOf(), byteArrayOf())).append(container.visibility == 0).toString()
            )
            // The container is made visible before show is called. The size comes from
            // SettingsStore under MREC_SIZE for this id, and it is not checked here, unlike in
            // loadMrec.
            setAdVisibilityAsync(adId, true)
            mrec.show(container, SettingsStore.getInt(Constants.MREC_SIZE, adId, ""), ExtrasParams.fromJson(localExtrasJson))
        }
    }

    /**
     * Only native and MREC ads are destroyed. The destroyed instance stays in its map, so later
     * lookups for this id return it again.
     */
    private fun clearAd(
        adId: Int
    ) {
        val nativeAd = getNativeAd(adId)
        if (nativeAd != null) {
            nativeAd.destroy()
            return
        }
        getMrecAd(adId)?.destroy()
    }

    override fun getLocalDoubleParam(
        k: String,
        adId: Int,
        default: String?
    ): Double? {
        return AdViewListenerDefaults.getLocalDoubleParam(this, k, adId, default)
    }

    override fun getLocalFloatParam(
        k: String,
        adId: Int,
        default: String?
    ): Float? {
        return AdViewListenerDefaults.getLocalFloatParam(this, k, adId, default)
    }

    override fun getLocalObjectParam(
        k: String,
        adId: Int,
        default: String?
    ): Any? {
        return AdViewListenerDefaults.getLocalObjectParam(this, k, adId, default)
    }

    override fun getLocalStringParam(
        k: String,
        adId: Int,
        default: String?
    ): String? {
        return AdViewListenerDefaults.getLocalStringParam(this, k, adId, default)
    }

    override fun setLocalStringParam(
        k: String,
        adId: Int,
        str: String?
    ) {
        AdViewListenerDefaults.setLocalStringParam(this, k, adId, str)
    }

    private fun loadBannerAsync(adId: Int, adLoadConfig: String) {
        DebugLogLine.log(
            byteArrayOf(), byteArrayOf(),
            IntLogPart.append(byteArrayOf(), byteArrayOf(), StringBuilder(), adId),
            adLoadConfig, Logger, Constants.TAG
        )
        // A fixed 2000 ms delay on the main thread before the native banner is loaded; the other
        // async helpers post with no delay.
        MainThreadDispatcher.postDelayed({ loadBanner(adLoadConfig, adId) }, 2000L)
    }

    private fun loadMrecAsync(adId: Int, adLoadConfig: String) {
        DebugLogLine.log(
            byteArrayOf(), byteArrayOf(),
            IntLogPart.append(byteArrayOf(), byteArrayOf(), StringBuilder(), adId),
            adLoadConfig, Logger, Constants.TAG
        )
        MainThreadDispatcher.post { loadMrec(adLoadConfig, adId) }
    }

    private fun showLocalAsync(adId: Int, localExtrasJson: String) {
        DebugLogLine.log(
            byteArrayOf(), byteArrayOf(),
            IntLogPart.append(byteArrayOf(), byteArrayOf(), StringBuilder(), adId),
            localExtrasJson, Logger, Constants.TAG
        )
        MainThreadDispatcher.post { setDefaultExtraParameters(adId, localExtrasJson) }
    }

    private fun updateLayoutPositionAsync(adId: Int, layoutJson: String) {
        DebugLogLine.log(
            byteArrayOf(), byteArrayOf(),
            IntLogPart.append(byteArrayOf(), byteArrayOf(), StringBuilder(), adId),
            layoutJson, Logger, Constants.TAG
        )
        MainThreadDispatcher.post { updateLayoutPosition(layoutJson, adId) }
    }

    /**
     * Missing keys default to false or 0, and a missing nested object gives "" as the extras. The
     * four margins are passed to BannerLayout in the order first, third, second, fourth.
     */
    private fun parseAdConfig(adConfigJson: JSONObject): BannerLayout {
        val extrasJson = adConfigJson.optJSONObject(m1.a(byteArrayOf(), byteArrayOf()))?.toString() ?: ""
        val alignTop = adConfigJson.optBoolean(m1.a(byteArrayOf(), byteArrayOf()))
        val firstMargin = adConfigJson.optInt(m1.a(byteArrayOf(), byteArrayOf()))
        val secondMargin = adConfigJson.optInt(m1.a(byteArrayOf(), byteArrayOf()))
        val thirdMargin = adConfigJson.optInt(m1.a(byteArrayOf(), byteArrayOf()))
        val fourthMargin = adConfigJson.optInt(m1.a(byteArrayOf(), byteArrayOf()))
        return BannerLayout(alignTop, firstMargin, thirdMargin, secondMargin, fourthMargin, extrasJson)
    }

    private fun loadMrec(
        adConfigJson: String,
        adId: Int
    ) {
        // The container is obtained before the MREC lookup, so an id without an MREC ad still gets
        // an empty container attached.
        val container = getContainer(adId)
        val mrecSize = SettingsStore.getInt(Constants.MREC_SIZE, adId, "")
        getMrecAd(adId)?.let { mrec ->
            if (container == null) {
                Logger.error(
                    Constants.TAG,
                    IntLogPart.append(byteArrayOf(), byteArrayOf(), StringBuilder(), adId)
                        .append(m1.a(byteArrayOf(), byteArrayOf())).toString()
                )
            } else if (mrecSize <= 0) {
                Logger.error(
                    Constants.TAG,
                    IntLogPart.append(byteArrayOf(), byteArrayOf(), IntLogPart.append(byteArrayOf(), byteArrayOf(), StringBuilder(), adId), mrecSize)
                        .append(m1.a(byteArrayOf(), byteArrayOf())).toString()
                )
            } else {
                Logger.debug(
                    Constants.TAG,
                    IntLogPart.append(byteArrayOf(), byteArrayOf(), IntLogPart.append(byteArrayOf(), byteArrayOf(), StringBuilder(), adId), mrecSize)
                        .append(m1.a(byteArrayOf(), byteArrayOf())).append(container)
                        .append(m1.a(byteArrayOf(), byteArrayOf())).append(container.visibility == 0).toString()
                )
                mrec.setListener(getSizeHolder(adId))
                // Here the whole config string is used as extras, unlike loadBanner, which uses
                // only its nested object.
                val extras = ExtrasParams.fromJson(adConfigJson)
                // An already loaded ad is shown at once; otherwise it is loaded into the container
                // at that size. Either way a visible state is then posted.
                if (mrec.isLoaded()) {
                    mrec.show(container, mrecSize, extras)
                } else {
                    mrec.loadWithExtras(mrecSize, container, extras)
                }
                setAdVisibilityAsync(adId, true)
            }
        }
    }

    /**
     * The first type found for the id decides the answer, and `default` is passed through to its
     * isReady. An id with no configured ad returns false.
     */
    private fun isAdReady(adId: Int, default: Boolean): Boolean {
        getRewardedAd(adId)?.let { return it.isReady(default) }
        getInterstitialAd(adId)?.let { return it.isReady(default) }
        getAppOpenAd(adId)?.let { return it.isReady(default) }
        getNativeAd(adId)?.let { return it.isReady(default) }
        getMrecAd(adId)?.let { return it.isReady(default) }
        return false
    }

    private fun setBannerVisibility(
        isVisible: Boolean
    ) {
        try {
            Logger.debug(Constants.TAG, m1.a(byteArrayOf(37, -37, -101, -126, 36, -34, -119, -122, 36, -24, -122, -77, 44, -46, -117, -122, 108, -98, -122, -77, 19, -39, -108, -118, 52, -46, -118, -3, 101), byteArrayOf()) + isVisible)
            // Created without params when missing. If this call creates the layer first, it keeps
            // the default height and bottom-centred gravity, and later banner configs cannot
            // change them.
            this.createBannerLayer()
            if (isVisible) {
                this.bannerLayer?.requestFocus()
            }
            // 4 is View.INVISIBLE, so a hidden banner keeps its layout space. Per-id containers
            // use GONE instead.
            this.bannerLayer?.visibility = if (isVisible) 0 else 4
            Logger.debug(
                Constants.TAG,
                m1.a(byteArrayOf(), byteArrayOf()) + this.bannerLayer + m1.a(byteArrayOf(), byteArrayOf()) + (this.bannerLayer?.visibility == 0)
            )
        } catch (e: Exception) {
            com.applovin.impl.sdk.utils.ErrorLogLine.log(
                e,
                StringBuilder().append(m1.a(byteArrayOf(), byteArrayOf())),
                Logger,
                Constants.TAG
            )
        }
    }

    private fun setBannerVisibilityAsync(isVisible: Boolean) {
        MainThreadDispatcher.post { setBannerVisibility(isVisible) }
    }

    private fun setAdVisibilityAsync(adId: Int, shouldShow: Boolean) {
        MainThreadDispatcher.post { setAdVisibility(adId, shouldShow) }
    }

    /**
     * localExtrasJson is accepted but not passed on; showAd only loads.
     */
    private fun showAdAsync(adId: Int, localExtrasJson: String) {
        MainThreadDispatcher.post { showAd(adId) }
    }

    private fun updateExtrasAsync(adId: Int, localExtrasJson: String): Boolean {
        MainThreadDispatcher.post { updateExtras(adId, localExtrasJson) }
        return true
    }

    /**
     * The return value reflects readiness at check time: when ready it posts a show and returns
     * true; otherwise it posts a load and returns false.
     */
    private fun showAdIfReady(
        adId: Int,
        localExtrasJson: String
    ): Boolean {
        return if (isAdReady(adId, false)) {
            updateExtrasAsync(adId, localExtrasJson)
            true
        } else {
            showAdAsync(adId, localExtrasJson)
            false
        }
    }

    /**
     * Typed entry points to findAd. While no ad is cached for the id, each call reads the remote
     * config again.
     */
    private fun getRewardedAd(id: Int): RewardedAd? {
        return findAd(id, RewardedAd::class.java)
    }

    private fun getInterstitialAd(id: Int): EventTracker? {
        return findAd(id, EventTracker::class.java)
    }

    private fun getAppOpenAd(id: Int): AppOpenAd? {
        return findAd(id, AppOpenAd::class.java)
    }

    private fun getNativeAd(id: Int): NativeAd? {
        return findAd(id, NativeAd::class.java)
    }

    private fun getMrecAd(id: Int): MrecAd? {
        return findAd(id, MrecAd::class.java)
    }

}
