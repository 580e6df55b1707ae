/*
 * Ties the game's activity to the bridge and the ad manager through SettingsStore, and forwards
 * every lifecycle callback to both. onCreate registers them and makes this the current activity
 * before either hears onCreate. It then sets up attribution, the request manager from the bundled
 * config's requests object, and KeepAliveService. Start, resume and focus reach the listeners
 * after the platform's own handling; pause, stop and destroy reach them before it.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import org.json.JSONObject

/**
 * The start: creates the bridge and the ad manager, registers them where the game finds them, forwards the
 * activity's lifecycle to them, initialises attribution and requests from the bundled config and starts the
 * keep-alive service.
 */
class GameActivity : Activity() {
    private val bridge = GameBridge()
    private val adManager = BannerAdViewManager()
    /**
     * Events reach the bridge first, then the ad manager, in this list's order.
     */
    private val lifecycleListeners = listOf<ActivityLifecycleListener>(bridge, adManager)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppContextProvider.set(this)
        SettingsStore.setCurrentActivity(this)
        SettingsStore.register(bridge)
        SettingsStore.register(adManager)
        lifecycleListeners.forEach { it.onCreate(this) }
        AdjustManager.initialize(this)
        // With no config or no requests object, requests is null and the defaults below apply.
        val requests = DeviceIds.readConfig(this)?.optJSONObject(REQUESTS)
        // A missing app key becomes an empty key and missing base params an empty JSONObject; the
        // debug flag is Logger's current one.
        RequestManager.initialize(
            this,
            ConfigProvider(Logger.isDebug(), requests?.optString(APP_KEY).orEmpty(), requests?.optJSONObject(BASE_PARAMS) ?: JSONObject()),
        )
        startService(Intent(this, KeepAliveService::class.java))
    }

    override fun onStart() {
        super.onStart()
        lifecycleListeners.forEach { it.onStart(this) }
    }

    override fun onResume() {
        super.onResume()
        lifecycleListeners.forEach { it.onResume(this) }
    }

    override fun onPause() {
        lifecycleListeners.forEach { it.onPause(this) }
        super.onPause()
    }

    override fun onStop() {
        lifecycleListeners.forEach { it.onStop(this) }
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleListeners.forEach { it.onDestroy(this) }
        SettingsStore.unregister(bridge)
        SettingsStore.unregister(adManager)
        // Cleared only while it still points here, so an activity that has set itself since is
        // kept.
        if (SettingsStore.currentActivity() === this) SettingsStore.setCurrentActivity(null)
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        lifecycleListeners.forEach { it.onWindowFocusChanged(this, hasFocus) }
    }

    private companion object {
        const val REQUESTS = "requests"
        const val APP_KEY = "app_key"
        const val BASE_PARAMS = "base_params"
    }
}
