/*
 * Wraps the Adjust SDK in a process-wide singleton. initialize reads the app and event tokens from
 * a config, starts the SDK and forwards activity resume and pause to it. startTracking and
 * onAttributionChanged both save attribution, mark the manager initialized and call sendEvent.
 * sendEvent tracks the event, stores the campaign label and the elapsed time, and posts onReady to
 * listeners on the main thread. The JSON helpers turn a string into a custom or revenue event.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.internal.connection.A
import okhttp3.internal.connection.AttributionRecord
import okhttp3.internal.connection.AttributionRecordStore
import okhttp3.internal.connection.AttributionStart
import okhttp3.internal.connection.DefaultIdentity
import okhttp3.internal.connection.StoredValueNames
import org.json.JSONObject

/**
 * The object keeps a Context in appContext; initialize stores the application context there, not
 * the context it was passed.
 */
@SuppressLint("StaticFieldLeak")
object AdjustManager {

    // --- Adjust settings ---

    private val defaultIdentity = DefaultIdentity.INSTANCE.of(A.a(byteArrayOf(), byteArrayOf()))
    /**
     * Empty until initialize fills it; an empty appToken stops initialize, and an empty eventToken
     * makes sendEvent log instead of tracking.
     */
    private var appToken = ""
    private var eventToken = ""
    /**
     * Holds -1 until initialize sets it to wall-clock millis; sendEvent stores the time elapsed
     * since this value.
     */
    private var startTimeMillis = -1L
    private lateinit var appContext: Context
    /**
     * Set only by startTracking and onAttributionChanged, never by initialize; addListener reads
     * it to decide whether to post onReady at once.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Copy-on-write lets notifyListeners iterate while other threads add or remove listeners, and
     * the set drops duplicates.
     */
    private val listeners = CopyOnWriteArraySet<Listener>()

    // --- Config keys ---

    private val tokenKey = A.a(byteArrayOf(), byteArrayOf())
    /**
     * tokenKey and revenueKey name the JSON fields read by trackJsonEvent and trackRevenueEvent.
     */
    private val revenueKey = A.a(byteArrayOf(), byteArrayOf())

    /**
     * Strips a suffix from the stored package name; falls back to defaultIdentity only when the
     * store reports a restore and the result is blank, otherwise it may return an empty string.
     */
    fun getPackageName(): String {
        val raw = AttributionRecordStore.INSTANCE.record()?.packageName().orEmpty().removeSuffix(A.a(byteArrayOf(), byteArrayOf()))
        return if (AttributionRecordStore.INSTANCE.isRestored() && raw.isBlank()) defaultIdentity else raw
    }

    /**
     * Each getter returns an empty string when no record is stored or the field is null.
     */
    fun getNetwork() = AttributionRecordStore.INSTANCE.record()?.network().orEmpty()
    fun getCampaign() = AttributionRecordStore.INSTANCE.record()?.campaign().orEmpty()
    fun getCreative() = AttributionRecordStore.INSTANCE.record()?.creative().orEmpty()
    fun getAdgroup() = AttributionRecordStore.INSTANCE.record()?.adgroup().orEmpty()
    fun getTrackerToken() = AttributionRecordStore.INSTANCE.record()?.trackerToken().orEmpty()

    /**
     * Reads the raw stored name, not getPackageName, so the defaultIdentity fallback never counts
     * as usable; true only for a non-blank name that does not contain defaultIdentity once
     * lowercased.
     */
    fun hasUsablePackage(): Boolean {
        val pkg = AttributionRecordStore.INSTANCE.record()?.packageName().orEmpty().lowercase()
        return pkg.isNotBlank() && !pkg.contains(defaultIdentity)
    }

    /**
     * data is only logged; the saved AttributionConfig is built from the current getters, so it
     * reflects whatever record is already stored.
     */
    fun startTracking(data: AttributionRecord, campaignLabel: String, canSend: Boolean) {
        Logger.debug(A.a(byteArrayOf(), byteArrayOf()), A.a(byteArrayOf(), byteArrayOf()) + data)
        initialized.set(true)
        AttributionStore.save(
            AttributionConfig.ConfigBuilder()
                .packageName(getPackageName())
                .adgroup(getAdgroup())
                .network(getNetwork())
                .campaign(getCampaign())
                .build()
        )
        sendEvent(campaignLabel, canSend)
    }

    fun onAttributionChanged(info: AttributionData) {
        val pkg = info.packageName
        val network = info.network
        val adgroup = info.adgroup
        val campaign = info.campaign
        // Computed before the save below, so it compares the old stored package name with the new
        // one; sendEvent only sends when they differ.
        val changed = getPackageName() != pkg

        Logger.debug(
            A.a(byteArrayOf(), byteArrayOf()),
            A.a(byteArrayOf(), byteArrayOf()) + getPackageName() +
                A.a(byteArrayOf(), byteArrayOf()) + pkg +
                A.a(byteArrayOf(), byteArrayOf()) + info
        )

        // Creative and tracker token are copied from the existing record, because AttributionData
        // supplies only package, network, adgroup and campaign.
        AttributionRecordStore.INSTANCE.save(
            AttributionRecord(
                pkg,
                network,
                getCreative(),
                adgroup,
                campaign,
                getTrackerToken()
            )
        )
        initialized.set(true)
        sendEvent(info.payload.toString(), changed)
    }

    /**
     * When canSend is false nothing is tracked or stored; otherwise the campaign and elapsed time
     * are saved and listeners are notified, even if eventToken is empty.
     */
    private fun sendEvent(campaignLabel: String, canSend: Boolean) {
        if (canSend) {
            if (eventToken.isNotEmpty()) {
                val event = AdjustEvent(eventToken)
                event.addCallbackParameter(StoredValueNames.Keys.INSTANCE.campaign(), campaignLabel)
                event.addCallbackParameter(
                    A.a(byteArrayOf(), byteArrayOf()),
                    AppState.getString(A.a(byteArrayOf(), byteArrayOf()))
                )
                Adjust.trackEvent(event)
            } else {
                Logger.error(A.a(byteArrayOf(), byteArrayOf()), A.a(byteArrayOf(), byteArrayOf()))
            }
            val delta = TimeUtil.elapsedSince(startTimeMillis)
            PreferenceStore.edit(StoredValueNames.File.INSTANCE.name())
                .put(StoredValueNames.Keys.INSTANCE.campaign(), campaignLabel)
                .put(A.a(byteArrayOf(), byteArrayOf()), delta)
                .commit()
            // Posting runs every onReady on the main thread, whatever thread sendEvent was called
            // on.
            MainThreadDispatcher.post { notifyListeners() }
        } else {
            Logger.debug(A.a(byteArrayOf(), byteArrayOf()), A.a(byteArrayOf(), byteArrayOf()))
        }
    }

    // --- Listener management ---

    fun addListener(listener: Listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            // onReady is posted only for a listener that was newly added, and only if attribution
            // has already been handled.
            if (initialized.get()) MainThreadDispatcher.post { listener.onReady() }
        }
    }

    private fun notifyListeners() = listeners.forEach(Listener::onReady)

    fun removeListener(listener: Listener) {
        if (listeners.contains(listener)) listeners.remove(listener)
    }

    // --- SDK init ---

    fun initialize(context: Context) {
        appContext = context.applicationContext
        startTimeMillis = System.currentTimeMillis()

        // Tokens change only if the config and its nested object both exist; optString yields an
        // empty string for a missing key.
        DeviceIds.readConfig(appContext)?.optJSONObject(A.a(byteArrayOf(), byteArrayOf()))?.let {
            appToken = it.optString(KeyNames.appTokenKey())
            eventToken = it.optString(KeyNames.eventTokenKey())
        }

        // Without an app token the SDK is never started, lifecycle callbacks are not registered
        // and the restore at the end is skipped.
        if (!appToken.isNotEmpty()) {
            Logger.error(A.a(byteArrayOf(), byteArrayOf()), A.a(byteArrayOf(), byteArrayOf()))
            return
        }

        val env = if (Logger.isDebug()) A.a(byteArrayOf(), byteArrayOf()) else A.a(byteArrayOf(), byteArrayOf())
        // Debug builds log verbosely; other builds suppress SDK logging.
        val logLevel = if (Logger.isDebug()) LogLevel.VERBOSE else LogLevel.SUPRESS
        val config = AdjustConfig(appContext, appToken, env)

        config.setLogLevel(logLevel)
        config.setSendInBackground(true)
        config.setNeedsCost(true)
        config.setUrlStrategy(A.a(byteArrayOf(), byteArrayOf()))
        config.setFinalAttributionEnabled(true)

        Adjust.onCreate(config)
        // The callbacks registered next only see later resumes, so the SDK is resumed once here.
        Adjust.onResume()
        (appContext.applicationContext as Application).registerActivityLifecycleCallbacks(
            lifecycleCallbacks
        )

        Logger.debug(A.a(byteArrayOf(), byteArrayOf()), A.a(byteArrayOf(), byteArrayOf()) + Adjust.getSdkVersion())
        // Runs last, after the SDK has been created.
        AttributionStart.INSTANCE.restore(context)
    }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) = Adjust.onResume()
        override fun onActivityPaused(activity: Activity) = Adjust.onPause()
    }

    // --- JSON event helpers ---

    fun trackJsonEvent(json: String?) {
        try {
            // A null json becomes an empty string, which JSONObject rejects; the exception is
            // caught and logged below.
            val obj = JSONObject(json.orEmpty())
            val token = obj.optString(tokenKey)
            // The token is removed so that it is not also sent as a callback parameter; for
            // example, an object with token t and level 5 becomes event t with parameter level set
            // to "5".
            obj.remove(tokenKey)
            if (token.isNotEmpty()) {
                val event = AdjustEvent(token)
                if (obj.length() > 0) {
                    obj.keys().forEach { key ->
                        event.addCallbackParameter(key, obj.optString(key))
                    }
                }
                Adjust.trackEvent(event)
            } else {
                Logger.error(A.a(byteArrayOf(), byteArrayOf()), A.a(byteArrayOf(), byteArrayOf()) + json)
            }
        } catch (ex: Exception) {
            Logger.error(A.a(byteArrayOf(), byteArrayOf()), A.a(byteArrayOf(), byteArrayOf()) + ExceptionFormatter.format(ex))
        }
    }

    fun trackRevenueEvent(json: String?) {
        try {
            val obj = JSONObject(json.orEmpty())
            val token = obj.optString(tokenKey)
            // optDouble returns NaN for a missing field, and NaN > 0.0 is false, so no revenue is
            // set; the other fields are not sent as parameters.
            val revenue = obj.optDouble(revenueKey)
            obj.remove(tokenKey)
            val event = AdjustEvent(token)
            if (revenue > 0.0) event.setRevenue(revenue, A.a(byteArrayOf(), byteArrayOf()))
            Adjust.trackEvent(event)
        } catch (ex: Exception) {
            Logger.error(A.a(byteArrayOf(), byteArrayOf()), A.a(byteArrayOf(), byteArrayOf()) + ex.message)
        }
    }
}
