/*
 * Robolectric tests for GameBridge's typed getters and actions, each chosen by an AdConstants key
 * with id 0. They cover device and app facts, stored preferences, the launching intent's extras,
 * request body and headers, opening outside pages, and refresh actions. setUp registers the app,
 * launches an activity with four extras, makes it SettingsStore's current activity and records
 * each listener action as "key extra". stored() opens the preferences file named by
 * StoredValueNames so tests can seed values the bridge reads; callers must commit.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.provider.Settings
import android.view.WindowManager
import java.net.URLDecoder
import java.util.Calendar
import okhttp3.internal.connection.A
import okhttp3.internal.connection.StoredValueNames
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowWebSettings

@RunWith(RobolectricTestRunner::class)
class GameBridgeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val bridge = GameBridge()
    private val heard = mutableListOf<String>()
    /**
     * Value made by A.a and used as it stands: a system feature name, a config key for the market
     * URL and an intent extra key for the feedback body.
     */
    private val hidden = A.a(byteArrayOf(), byteArrayOf())
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        AppContextProvider.set(app)
        // "on" is the Int 1, which EXTRA_BOOLEAN later reads as true.
        val intent = Intent().putExtra("name", "Ann").putExtra("lives", 3).putExtra("on", 1).putExtra("speed", 1.5)
        activity = Robolectric.buildActivity(Activity::class.java, intent).setup().get()
        SettingsStore.setCurrentActivity(activity)
        SettingsStore.setAdListener(object : AdViewListener {
            override fun invokeAction(key: String, value: Int, extra: String?) { heard += "$key $extra" }
        })
    }

    private fun str(key: String, name: String? = null) = bridge.getStringValue(key, 0, name)
    private fun stored() = app.getSharedPreferences(StoredValueNames.File.INSTANCE.name(), Context.MODE_PRIVATE).edit()

    @Test
    fun answersDeviceAndAppFacts() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        ShadowWebSettings.setDefaultUserAgent("TestAgent/1")
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 3L shl 30 })
        app.packageManager.setInstallerPackageName(app.packageName, "store.app")
        // With this feature set, the "generic/sdk" fingerprint and release-keys tags, IS_EMULATOR
        // answers true further down.
        shadowOf(app.packageManager).setSystemFeature(hidden, true)
        stored().putString("user_id", "u7").commit()
        ShadowBuild.setFingerprint("generic/sdk")
        ShadowBuild.setTags("release-keys")

        assertEquals("a1b2c3".hashCode().toString(), str(AdConstants.DEVICE_IDENTIFIER))
        assertEquals("a1b2c3".hashCode(), bridge.getIntValue(AdConstants.DEVICE_ID, 0, null))
        val info = JSONObject(str(AdConstants.DEVICE_INFO)!!)
        assertEquals("u7", info.getString("user_id"))
        assertEquals(java.util.Locale.getDefault().toString(), info.getString("locale"))
        assertEquals(listOf("Game", "TestAgent/1", "2.2.1-beta", "defpackage.app", "3072", "store.app"),
            listOf(AdConstants.APP_NAME, AdConstants.USER_AGENT, AdConstants.VERSION_NAME, AdConstants.PACKAGE_NAME, AdConstants.TOTAL_MEMORY_MB, AdConstants.INSTALLER).map { str(it) })
        assertEquals(20201, bridge.getIntValue(AdConstants.VERSION_CODE, 0, null))
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), bridge.getIntValue(AdConstants.CURRENT_HOUR, 0, null))
        // NOTCH_HEIGHT answers 0 until the window has FLAG_FULLSCREEN, then answers 35.
        assertEquals(0, bridge.getIntValue(AdConstants.NOTCH_HEIGHT, 0, null))
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        assertEquals(35, bridge.getIntValue(AdConstants.NOTCH_HEIGHT, 0, null))
        // INSTALL_TIME reports the package's lastUpdateTime.
        assertEquals(app.packageManager.getPackageInfo(app.packageName, 0).lastUpdateTime,
            bridge.getLongValue(AdConstants.INSTALL_TIME, 0, null))
        val bool = { k: String, n: String? -> bridge.getBooleanValue(k, 0, n) }
        // With release-keys and no debuggable flag, IS_DEBUGGABLE and IS_ROOTED are false.
        // IS_PACKAGE_INSTALLED is true for the app's own package and false for an unknown one.
        assertEquals(listOf(true, false, false, true, false),
            listOf(bool(AdConstants.IS_EMULATOR, null), bool(AdConstants.IS_DEBUGGABLE, null), bool(AdConstants.IS_ROOTED, null),
                bool(AdConstants.IS_PACKAGE_INSTALLED, app.packageName), bool(AdConstants.IS_PACKAGE_INSTALLED, "no.such.app")))
        // Adding FLAG_DEBUGGABLE and switching to test-keys flips both checks to true.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        ShadowBuild.setTags("test-keys")
        assertTrue(bool(AdConstants.IS_DEBUGGABLE, null)!! && bool(AdConstants.IS_ROOTED, null)!!)
    }

    @Test
    fun answersStoredValuesExtrasAndBaseValue() {
        stored().putString("s", "hi").putInt("i", 4).putFloat("f", 2.5f).putBoolean("b", true)
            .putBoolean("privacy_accepted", true).commit()
        assertEquals("hi", str(AdConstants.STORED_STRING, "s"))
        assertEquals(4, bridge.getIntValue(AdConstants.STORED_INT, 0, "i"))
        assertEquals(2.5f, bridge.getFloatValue(AdConstants.STORED_FLOAT, 0, "f"))
        assertEquals(listOf(true, true, false, true), listOf(AdConstants.STORED_BOOLEAN to "b", AdConstants.PRIVACY_ACCEPTED to null,
            AdConstants.OPTED_OUT to null, AdConstants.IS_ENABLED to null).map { bridge.getBooleanValue(it.first, 0, it.second) })

        assertEquals("Ann", str(AdConstants.EXTRA_STRING, "name"))
        // EXTRAS given a name returns that extra as text, so the Int 3 comes back as "3".
        assertEquals("3", str(AdConstants.EXTRAS, "lives"))
        assertEquals(3, bridge.getIntValue(AdConstants.EXTRA_INT, 0, "lives"))
        assertEquals(true, bridge.getBooleanValue(AdConstants.EXTRA_BOOLEAN, 0, "on"))
        assertEquals(1.5, bridge.getDoubleValue(AdConstants.EXTRA_DOUBLE, 0, "speed"))
        // A blank name " " makes EXTRAS return all four intent extras as one JSON object.
        assertEquals(4, JSONObject(str(AdConstants.EXTRAS, " ")!!).length())

        // The last argument of setValue, 7, becomes the BASE_VALUE answer.
        bridge.setValue(AdConstants.BASE_VALUE, 0, false, "", 7)
        assertEquals(7, bridge.getIntValue(AdConstants.BASE_VALUE, 0, null))
    }

    @Test
    fun buildsRequestBodyAndSignedHeaders() {
        val info = "{\"level\":3}"
        assertEquals(info, URLDecoder.decode(str(AdConstants.REQUEST_BODY, info)!!.substringAfter('='), "UTF-8"))
        assertTrue(str(AdConstants.REQUEST_HEADERS, info)!!.matches(Regex(": [0-9a-f]{64}\n")))
    }

    @Test
    fun opensOutsidePages() {
        val started = { shadowOf(app).nextStartedActivity }
        assertEquals(true, bridge.getBooleanOption(AdConstants.OPEN_URL, "https://example.org/a", 0))
        assertEquals("https://example.org/a", started().dataString)
        assertEquals(true, bridge.getBooleanOption(AdConstants.OPEN_MARKET_PAGE, "", 0))
        assertEquals(DeviceIds.loadConfig(app)!!.optString(hidden), started().dataString)
        assertEquals(true, bridge.getBooleanOption(AdConstants.SEND_FEEDBACK_EMAIL, "me@example.org", 0))
        val body = started().getStringExtra(hidden)!!
        assertTrue(body.contains("Game") && body.contains("2.2.1-beta(20201") &&
            body.contains(java.text.SimpleDateFormat("yyyyMMdd").format(java.util.Date())))
        assertEquals(false, bridge.getBooleanOption(AdConstants.OPEN_APP_DETAILS, "", 0))
        // From here Robolectric throws when no activity resolves an intent. OPEN_URL then answers
        // false instead of failing, and an empty URL also answers false.
        shadowOf(app).checkActivities(true)
        assertEquals(false, bridge.getBooleanOption(AdConstants.OPEN_URL, "https://example.org/b", 0))
        assertEquals(false, bridge.getBooleanOption(AdConstants.OPEN_URL, "", 0))
    }

    @Test
    fun runsActionsAndSettings() {
        stored().putString("a", "1").putString("b", "2").commit()
        bridge.invokeAction(AdConstants.REGISTER_PROGRESS_LISTENER, 0, null)
        bridge.invokeAction(AdConstants.REFRESH, 0, null)
        assertEquals(true, bridge.getBooleanValue(AdConstants.IS_REFRESHING, 0, null))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("${AdConstants.REFRESH_PROGRESS} 1", "${AdConstants.REFRESH_PROGRESS} 2", "${AdConstants.REFRESH_FINISHED} "), heard)
        assertEquals(false, bridge.getBooleanValue(AdConstants.IS_REFRESHING, 0, null))
        assertEquals(2, bridge.getIntValue(AdConstants.LAST_REFRESH_COUNT, 0, null))
        // LOGGING_ENABLED set to true turns on Logger's debug flag.
        bridge.setValue(AdConstants.LOGGING_ENABLED, 0, true, "", null)
        assertTrue(Logger.isDebug())
    }

    @Test
    fun unknownKeysAndFailedExtrasLookups() {
        assertNull(str("no_such_key"))
        assertNull(bridge.getIntValue("no_such_key", 0, null))
        assertNull(bridge.getBooleanOption("no_such_key", "", 0))
        SettingsStore.setCurrentActivity(null)
        assertEquals(DeviceIds.getDeviceId(app), bridge.getIntValue(AdConstants.DEVICE_ID, 0, null))
        assertEquals("", str(AdConstants.EXTRA_STRING, "name"))
        assertEquals(0, bridge.getIntValue(AdConstants.EXTRA_INT, 0, "lives"))
        assertEquals(false, bridge.getBooleanValue(AdConstants.EXTRA_BOOLEAN, 0, "on"))
        assertEquals(0.0, bridge.getDoubleValue(AdConstants.EXTRA_DOUBLE, 0, "speed"))
    }
}
