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
import okhttp3.internal.connection.f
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
    private val hidden = A.a(byteArrayOf(), byteArrayOf())
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        AppContextProvider.set(app)
        val intent = Intent().putExtra("name", "Ann").putExtra("lives", 3).putExtra("on", 1).putExtra("speed", 1.5)
        activity = Robolectric.buildActivity(Activity::class.java, intent).setup().get()
        SettingsStore.setCurrentActivity(activity)
        SettingsStore.setAdListener(object : AdViewListener {
            override fun invokeAction(key: String, value: Int, extra: String?) { heard += "$key $extra" }
        })
    }

    private fun str(key: String, name: String? = null) = bridge.getStringValue(key, 0, name)
    private fun stored() = app.getSharedPreferences(f.a.a.a(), Context.MODE_PRIVATE).edit()

    @Test
    fun answersDeviceAndAppFacts() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        ShadowWebSettings.setDefaultUserAgent("TestAgent/1")
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 3L shl 30 })
        app.packageManager.setInstallerPackageName(app.packageName, "store.app")
        shadowOf(app.packageManager).setSystemFeature(hidden, true)
        stored().putString("user_id", "u7").commit()
        ShadowBuild.setFingerprint("generic/sdk")
        ShadowBuild.setTags("release-keys")

        assertEquals("a1b2c3".hashCode().toString(), str(AdConstants.z0))
        assertEquals("a1b2c3".hashCode(), bridge.getIntValue(AdConstants.D, 0, null))
        val info = JSONObject(str(AdConstants.B)!!)
        assertEquals("u7", info.getString("user_id"))
        assertEquals(java.util.Locale.getDefault().toString(), info.getString("locale"))
        assertEquals(listOf("Game", "TestAgent/1", "2.2.1-beta", "defpackage.app", "3072", "store.app"),
            listOf(AdConstants.A, AdConstants.C, AdConstants.E, AdConstants.I, AdConstants.c0, AdConstants.v).map { str(it) })
        assertEquals(20201, bridge.getIntValue(AdConstants.G, 0, null))
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), bridge.getIntValue(AdConstants.R, 0, null))
        assertEquals(0, bridge.getIntValue(AdConstants.F, 0, null))
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        assertEquals(35, bridge.getIntValue(AdConstants.F, 0, null))
        assertEquals(app.packageManager.getPackageInfo(app.packageName, 0).lastUpdateTime,
            bridge.getLongValue(AdConstants.d0, 0, null))
        val bool = { k: String, n: String? -> bridge.getBooleanValue(k, 0, n) }
        assertEquals(listOf(true, false, false, true, false),
            listOf(bool(AdConstants.N, null), bool(AdConstants.O, null), bool(AdConstants.t, null),
                bool(AdConstants.r, app.packageName), bool(AdConstants.r, "no.such.app")))
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        ShadowBuild.setTags("test-keys")
        assertTrue(bool(AdConstants.O, null)!! && bool(AdConstants.t, null)!!)
    }

    @Test
    fun answersStoredValuesExtrasAndBaseValue() {
        stored().putString("s", "hi").putInt("i", 4).putFloat("f", 2.5f).putBoolean("b", true)
            .putBoolean("privacy_accepted", true).commit()
        assertEquals("hi", str(AdConstants.U, "s"))
        assertEquals(4, bridge.getIntValue(AdConstants.X, 0, "i"))
        assertEquals(2.5f, bridge.getFloatValue(AdConstants.Y, 0, "f"))
        assertEquals(listOf(true, true, false, true), listOf(AdConstants.V to "b", AdConstants.u to null,
            AdConstants.W to null, AdConstants.s to null).map { bridge.getBooleanValue(it.first, 0, it.second) })

        assertEquals("Ann", str(AdConstants.J, "name"))
        assertEquals("3", str(AdConstants.A0, "lives"))
        assertEquals(3, bridge.getIntValue(AdConstants.L, 0, "lives"))
        assertEquals(true, bridge.getBooleanValue(AdConstants.K, 0, "on"))
        assertEquals(1.5, bridge.getDoubleValue(AdConstants.M, 0, "speed"))
        assertEquals(4, JSONObject(str(AdConstants.A0, " ")!!).length())

        bridge.setValue(AdConstants.P, 0, false, "", 7)
        assertEquals(7, bridge.getIntValue(AdConstants.P, 0, null))
    }

    @Test
    fun buildsRequestBodyAndSignedHeaders() {
        val info = "{\"level\":3}"
        assertEquals(info, URLDecoder.decode(str(AdConstants.B0, info)!!.substringAfter('='), "UTF-8"))
        assertTrue(str(AdConstants.C0, info)!!.matches(Regex(": [0-9a-f]{64}\n")))
    }

    @Test
    fun opensOutsidePages() {
        val started = { shadowOf(app).nextStartedActivity }
        assertEquals(true, bridge.getBooleanOption(AdConstants.m, "https://example.org/a", 0))
        assertEquals("https://example.org/a", started().dataString)
        assertEquals(true, bridge.getBooleanOption(AdConstants.h, "", 0))
        assertEquals(DeviceIds.loadConfig(app)!!.optString(hidden), started().dataString)
        assertEquals(true, bridge.getBooleanOption(AdConstants.j, "me@example.org", 0))
        val body = started().getStringExtra(hidden)!!
        assertTrue(body.contains("Game") && body.contains("2.2.1-beta(20201") &&
            body.contains(java.text.SimpleDateFormat("yyyyMMdd").format(java.util.Date())))
        assertEquals(false, bridge.getBooleanOption(AdConstants.l, "", 0))
        shadowOf(app).checkActivities(true)
        assertEquals(false, bridge.getBooleanOption(AdConstants.m, "https://example.org/b", 0))
        assertEquals(false, bridge.getBooleanOption(AdConstants.m, "", 0))
    }

    @Test
    fun runsActionsAndSettings() {
        stored().putString("a", "1").putString("b", "2").commit()
        bridge.invokeAction(AdConstants.e, 0, null)
        bridge.invokeAction(AdConstants.f, 0, null)
        assertEquals(true, bridge.getBooleanValue(AdConstants.p, 0, null))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("${AdConstants.b0} 1", "${AdConstants.b0} 2", "${AdConstants.a0} "), heard)
        assertEquals(false, bridge.getBooleanValue(AdConstants.p, 0, null))
        assertEquals(2, bridge.getIntValue(AdConstants.Q, 0, null))
        bridge.setValue(AdConstants.H, 0, true, "", null)
        assertTrue(Logger.isDebug())
    }

    @Test
    fun unknownKeysAndFailedExtrasLookups() {
        assertNull(str("no_such_key"))
        assertNull(bridge.getIntValue("no_such_key", 0, null))
        assertNull(bridge.getBooleanOption("no_such_key", "", 0))
        SettingsStore.setCurrentActivity(null)
        assertEquals(DeviceIds.getDeviceId(app), bridge.getIntValue(AdConstants.D, 0, null))
        assertEquals("", str(AdConstants.J, "name"))
        assertEquals(0, bridge.getIntValue(AdConstants.L, 0, "lives"))
        assertEquals(false, bridge.getBooleanValue(AdConstants.K, 0, "on"))
        assertEquals(0.0, bridge.getDoubleValue(AdConstants.M, 0, "speed"))
    }
}
