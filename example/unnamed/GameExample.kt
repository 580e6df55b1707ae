// The README's example: plays the game's part (and no more) on the start Activity under Robolectric.
// Input: -Dexample.ad=<unit id of ad 1> -Dexample.request=<request JSON> -Dexample.event=<event token>.
package unnamed

import android.os.Looper
import com.adjust.sdk.Adjust
import com.applovin.impl.sdk.utils.m1
import okhttp3.internal.connection.A
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runs under Robolectric, so the start Activity can be built and the main looper driven on the
 * JVM.
 */
@RunWith(RobolectricTestRunner::class)
class GameExample {
    private val unitId = System.getProperty("example.ad", "unit-1")
    /**
     * The property must hold a JSON object; malformed text makes the constructor throw while the
     * test class is built, before run starts.
     */
    private val request = JSONObject(System.getProperty("example.request", """{"score":42}"""))
    private val eventToken = System.getProperty("example.event", "level-up")
    /**
     * The response callback sets this on the main thread, and the wait loop in run reads it to
     * stop polling.
     */
    private var answered = false

    /**
     * One object stands in for the game on all three listener interfaces and prints each callback
     * it receives.
     */
    private val game = object : AdViewListener, RequestObserver, ConfigResultListener {
        override fun invokeAction(key: String, value: Int, extra: String?) = println("game heard: $key $value $extra")

        override fun requestStart(requestId: Int, tag: String, message: String) = println("request $requestId started")

        override fun mrRequestResult(requestId: Int, queryId: String, statusCode: String, errorMessage: String, deviceId: String, resultCode: String) =
            println("request $requestId ended: status $statusCode, result $resultCode")

        override fun onResponse(queryId: String, response: JSONObject, success: Boolean, resultCode: Int) {
            println("answer (success $success): $response")
            answered = true
        }
    }

    /**
     * Runs the tasks waiting on the main looper, so callbacks posted there reach the listeners.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun run() {
        GameServer.start()
        // AdEventHolder drops events while no ad listener is set, so this is set before the
        // Activity is set up.
        SettingsStore.setAdListener(game)
        Robolectric.buildActivity(GameActivity::class.java).setup()
        val (bridge, ads) = SettingsStore.listeners()

        // Each string key is queried with the request JSON as its argument, while the int and
        // boolean keys below pass null.
        for (key in listOf(AdConstants.PACKAGE_NAME, AdConstants.APP_NAME, AdConstants.VERSION_NAME, AdConstants.REQUEST_HEADERS)) {
            println("bridge $key = ${bridge.getStringValue(key, 0, request.toString())}")
        }
        println("bridge ${AdConstants.VERSION_CODE} = ${bridge.getIntValue(AdConstants.VERSION_CODE, 0, null)}")
        println("bridge ${AdConstants.IS_EMULATOR} = ${bridge.getBooleanValue(AdConstants.IS_EMULATOR, 0, null)}")

        // Maps a key built from two hidden strings around the ad number 1 to the unit id, so ad 1
        // is configured before it is shown or queried.
        ads.onConfigUpdate(JSONObject().put(m1.a(byteArrayOf(), byteArrayOf()) + 1 + "_" + m1.a(byteArrayOf(), byteArrayOf()), unitId))
        // Each call that may post work is followed by idle, so its queued results run before the
        // next step.
        ads.setBooleanParam(Constants.SHOW_AD, 1, true, "").also { idle() }
        println("ads ${Constants.IS_AD_READY} 1 = ${ads.getBooleanParam(Constants.IS_AD_READY, 1, "")}")
        ads.getBooleanParam(Constants.UPDATE_EXTRAS, 1, "{}").also { idle() }

        // The observer and the response callback are registered before sending, so neither the
        // start nor the answer is missed.
        RequestManager.addRequestListener(game)
        RequestManager.addResponseCallback(game)
        RequestManager.sendRequest(1, request, request, 20)
        // Polls for up to 10 seconds, 20 ms apart, running the main looper each time; the test
        // goes on whether or not an answer came.
        val end = System.currentTimeMillis() + 10_000
        while (!answered && System.currentTimeMillis() < end) idle().also { Thread.sleep(20) }

        // Copies the request first, so the event token is added under its key without changing the
        // shared request object.
        AdjustManager.trackJsonEvent(JSONObject(request.toString()).put(A.a(byteArrayOf(), byteArrayOf()), eventToken).toString())
        Adjust.events.forEach { println("attribution event ${it.eventToken} ${it.callbackParameters}") }
        GameServer.stop()
    }
}
