/*
 * Robolectric tests of AdjustManager, checked through Adjust's recorded events and config. Before
 * each test, reset clears those, blanks the manager's tokens, resets its initialized flag, empties
 * its listeners and the attribution record store, and reaches private fields by reflection. The
 * tests cover initialisation and lifecycle, the path that sends, stores and notifies on an
 * attribution change, the cases with no app or event token, JSON events and revenue.
 */
package unnamed

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.os.Looper
import com.adjust.sdk.Adjust
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.internal.connection.A
import okhttp3.internal.connection.StoredValueNames
import okhttp3.internal.connection.AttributionRecordStore
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdjustManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Used below as a preference key, a callback-parameter key and the token or revenue key in
     * tracked JSON.
     */
    private val key = A.a(byteArrayOf(), byteArrayOf())
    /**
     * The same preferences file that PreferenceStore.of opens, so the test sees what the manager
     * stores.
     */
    private val values = app.getSharedPreferences(StoredValueNames.File.INSTANCE.name(), 0)
    private val heard = mutableListOf<String>()

    /**
     * Makes a private field readable and writable, so reset can rewind singleton state between
     * tests.
     */
    private fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }

    @Before
    fun reset() {
        AppContextProvider.set(app)
        // Logging must be on so ShadowLog captures the messages that
        // tracksJsonEventsAndLogsBadOnes checks.
        Logger.setEnabled(app, true)
        Adjust.events.clear()
        // A null config lets assertNull(Adjust.config) show that no initialisation reached Adjust.
        field(Adjust, "config").set(Adjust, null)
        for (name in listOf("appToken", "eventToken")) field(AdjustManager, name).set(AdjustManager, "")
        (field(AdjustManager, "initialized").get(AdjustManager) as AtomicBoolean).set(false)
        (field(AdjustManager, "listeners").get(AdjustManager) as MutableSet<*>).clear()
        // Clearing the record and its restored flag makes the next initialize restore it from
        // storage again.
        field(AttributionRecordStore.INSTANCE, "record").set(AttributionRecordStore.INSTANCE, null)
        field(AttributionRecordStore.INSTANCE, "restored").set(AttributionRecordStore.INSTANCE, false)
    }

    /**
     * Runs queued main-looper tasks; listener calls are posted there, so nothing is heard before
     * this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Package first, then network "net" and campaign "camp", with a click label of {"c": package}.
     */
    private fun change(pkg: String) =
        AdjustManager.onAttributionChanged(AttributionData(pkg, "net", "group", "camp", JSONObject().put("c", pkg)))

    /**
     * Each recorded event as its token paired with its callback parameters.
     */
    private fun sent() = Adjust.events.map { it.eventToken to it.callbackParameters }

    @Test
    fun initialisesFromBundledConfigFollowsLifecycleAndRestoresRecord() {
        // Tokens come from the bundled config, and Adjust starts resumed.
        AdjustManager.initialize(app)
        assertEquals("sample-app-token", Adjust.config!!.appToken)
        assertTrue(Adjust.resumed)
        // A plain Activity's pause and resume flip Adjust's resumed flag.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().pause()
        assertFalse(Adjust.resumed)
        activity.resume()
        assertTrue(Adjust.resumed)

        change("com.x")
        idle()
        // Wipes the in-memory state; the network reads blank until initialize restores the stored
        // record with "net".
        reset()
        assertEquals("", AdjustManager.getNetwork())
        AdjustManager.initialize(app)
        assertEquals("net", AdjustManager.getNetwork())
        // A listener added once the record is restored is still told, on the next idle.
        AdjustManager.addListener { heard += "told" }
        idle()
        assertEquals(listOf("told"), heard)
        // Restoring the record sends no event.
        assertTrue(Adjust.events.isEmpty())
    }

    @Test
    fun attributionChangeSendsStoresAndTellsListeners() {
        AdjustManager.initialize(app)
        AdjustManager.addListener { heard += "early" }
        // A value stored under the key beforehand travels as a callback parameter of the sent
        // event.
        values.edit().putString(key, "stored").commit()
        change("com.x")
        val label = "{\"c\":\"com.x\"}"
        assertEquals(listOf("sample-event-token" to mapOf("campaign" to label, key to "stored")), sent())
        assertEquals(label, values.getString("campaign", null))
        // After sending, the stored key's value is replaced by a string of digits.
        assertTrue(values.getString(key, null)!!.matches(Regex("\\d+")))
        // Listeners are told only after the main looper runs.
        assertTrue(heard.isEmpty())
        idle()
        assertEquals(listOf("early"), heard)
        assertEquals("com.x" to "camp", AdjustManager.getPackageName() to AdjustManager.getCampaign())
        // A listener added after the change is told as well.
        AdjustManager.addListener { heard += "late" }
        idle()
        assertEquals(listOf("early", "late"), heard)

        // Repeating com.x adds nothing, and com.y sends the second event: 1 + 0 + 1 = 2.
        change("com.x")
        change("com.y")
        assertEquals(2, Adjust.events.size)
    }

    @Test
    fun stopsWithoutAppTokenAndSendsNothingWithoutEventToken() {
        // The assets throw, so no config and no app token can be read; the context returns itself
        // as application context, so every lookup hits the throwing assets.
        AdjustManager.initialize(object : ContextWrapper(app) {
            override fun getApplicationContext() = this
            override fun getAssets(): AssetManager = throw IOException()
        })
        assertNull(Adjust.config)

        AdjustManager.initialize(app)
        // With the event token blanked after init, a change must send nothing but still store the
        // campaign and tell listeners.
        field(AdjustManager, "eventToken").set(AdjustManager, "")
        AdjustManager.addListener { heard += "told" }
        change("com.x")
        idle()
        assertTrue(Adjust.events.isEmpty())
        assertEquals(listOf("told"), heard)
        assertEquals("{\"c\":\"com.x\"}", values.getString("campaign", null))
    }

    @Test
    fun tracksJsonEventsAndLogsBadOnes() {
        AdjustManager.initialize(app)
        // The key's value picks the event token "tok"; the other fields become string parameters,
        // so 7 becomes "7".
        AdjustManager.trackJsonEvent("""{"$key":"tok","level":"3","score":7}""")
        assertEquals(listOf("tok" to mapOf("level" to "3", "score" to "7")), sent())
        // JSON without the key, and text that is not JSON, send nothing; only the first event is
        // counted.
        AdjustManager.trackJsonEvent("""{"level":"4"}""")
        AdjustManager.trackJsonEvent("not json")
        assertEquals(1, Adjust.events.size)
        val logs = ShadowLog.getLogs().map { it.msg }
        // The first bad call is logged with its JSON and the second with a JSONException.
        assertTrue(logs.any { "\"level\":\"4\"" in it } && logs.any { "JSONException" in it })
    }

    @Test
    fun tracksRevenueOnlyAboveZero() {
        AdjustManager.initialize(app)
        // The token and the revenue share the hidden key.
        AdjustManager.trackRevenueEvent("""{"$key":"2.5"}""")
        AdjustManager.trackRevenueEvent("""{"$key":"0"}""")
        // Both calls send an event; only the 2.5 one carries revenue, and the "0" one has none.
        assertEquals(listOf(2.5, null), Adjust.events.map { it.revenue })
    }
}
