/*
 * Robolectric tests for RequestManager and SendClient against a local GameServer that echoes each
 * request back as JSON. setUp starts the server, clears the lists in Heard and re-initializes
 * RequestManager with key "key" and base JSON {"game":"g"}. It then registers Heard as both
 * request observer and response callback. Answers arrive through the main looper, so waits idle
 * the looper while polling.
 */
package unnamed

import android.Manifest
import android.os.Looper
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers.Companion.headersOf
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.cache.RequestSender
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/**
 * A single object shared by every test, so setUp clears its lists before each one.
 */
private object Heard : RequestObserver, ConfigResultListener {
    val started = mutableListOf<Int>()
    val ended = mutableListOf<Int>()
    val answers = mutableListOf<Pair<Boolean, JSONObject>>()
    override fun requestStart(requestId: Int, tag: String, message: String) { started += requestId }
    override fun mrRequestResult(requestId: Int, queryId: String, statusCode: String, errorMessage: String, deviceId: String, resultCode: String) { ended += requestId }
    override fun onResponse(queryId: String, response: JSONObject, success: Boolean, resultCode: Int) { answers += success to response }
}

@RunWith(RobolectricTestRunner::class)
class RequestsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val body = JSONObject().put("fallback", 1)
    private lateinit var url: String

    @Before
    fun setUp() {
        // Returns the server's base URL. Tests append paths such as "x" or "status/500" directly
        // to it.
        url = GameServer.start()
        listOf(Heard.started, Heard.ended, Heard.answers).forEach { it.clear() }
        init("key")
        RequestManager.addRequestListener(Heard)
        RequestManager.addResponseCallback(Heard)
    }

    @After
    fun tearDown() = GameServer.stop()

    private fun init(key: String) {
        // Clears the private initialized flag by reflection before each initialize, so every call
        // goes through it as a first call.
        val flag = RequestManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }
        (flag.get(null) as AtomicBoolean).set(false)
        RequestManager.initialize(app, ConfigProvider(false, key, JSONObject().put("game", "g")))
    }

    /**
     * Polls every 10 ms for up to 10 s and returns false on timeout instead of throwing.
     */
    private fun await(cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) if (System.currentTimeMillis() > end) return false else Thread.sleep(10)
        return true
    }

    /**
     * Idles the main looper on each poll, since answers are posted there.
     */
    private fun answered(count: Int) = assertTrue(await { looper.idle(); Heard.answers.size >= count })

    /**
     * Blocks up to 10 s for the echoed body. A failure puts the exception text in the queue
     * instead, and that text will not parse as JSON.
     */
    private fun call(send: (Callback) -> Unit): JSONObject {
        val got = LinkedBlockingQueue<String>()
        send(object : Callback {
            override fun onFailure(call: Call, e: IOException) = got.put(e.toString())
            override fun onResponse(call: Call, response: Response) = got.put(response.use { it.body!!.string() })
        })
        return JSONObject(got.poll(10, TimeUnit.SECONDS)!!)
    }

    @Test
    fun answersComeFromTheServerAndStopTheirTimeout() {
        RequestManager.sendRequest(200, body, JSONObject().put("level", 3))
        RequestManager.sendRequest(201, body, JSONObject().put("level", 4))
        answered(2)
        assertEquals(listOf(200, 201), Heard.started)
        assertEquals(setOf(200, 201), Heard.ended.toSet())
        val sent = Heard.answers.map { (ok, answer) ->
            assertTrue(ok)
            answer.getJSONObject("body").run { Triple(getString("game"), getInt("requestId"), getInt("level")) }
        }
        assertEquals(setOf(Triple("g", 200, 3), Triple("g", 201, 4)), sent.toSet())
        // Advancing 21 seconds of looper time adds no fallback answer, so the pending timeouts
        // ended once the real answers came.
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS)
        assertEquals(2, Heard.answers.size)
    }

    @Test
    fun timeoutDeliversTheFallbackAndDropsTheLateAnswer() {
        // With timeoutSeconds 0, the first looper task delivers the fallback body with success
        // false and ends request 5. The late server answer is then posted and run but adds no
        // second answer.
        RequestManager.sendRequest(5, body, null, timeoutSeconds = 0)
        looper.runOneTask()
        assertEquals(listOf(false to body), Heard.answers)
        assertEquals(listOf(5), Heard.ended)
        assertTrue(await { !looper.isIdle })
        looper.idle()
        assertEquals(1, Heard.answers.size)
    }

    @Test
    fun noBodyIsNotSentAndServerErrorGivesTheFallback() {
        // A null body starts nothing for id 7. Request 8, sent while the server-URL property
        // points at a path answering 500, gets the fallback with success false.
        RequestManager.sendRequest(7, null, null)
        System.setProperty(RequestSender.SERVER_URL, url + "status/500")
        RequestManager.sendRequest(8, body, null)
        answered(1)
        assertEquals(listOf(8), Heard.started)
        assertEquals(listOf(false to body), Heard.answers)
    }

    @Test
    fun initializeRefusesWithoutNetworkPermissionAndThrowsOnEmptyKey() {
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        info.requestedPermissions = arrayOf()
        init("")
        info.requestedPermissions = arrayOf(Manifest.permission.INTERNET)
        assertThrows(Throwable::class.java) { init("") }
    }

    @Test
    fun plainSendCarriesMethodHeadersAndBody() {
        // The echo lowercases header names, so "X-Game" is read back as "x-game".
        val put = call { SendClient.send(url + "x", "hi".toRequestBody(), headersOf("X-Game", "1"), it, "PUT") }
        assertEquals(listOf("PUT", "/x", "hi"), listOf(put["method"], put["path"], put["body"]))
        assertEquals("1", put.getJSONObject("headers")["x-game"])
    }

    @Test
    fun interceptedSendGoesThroughTheInterceptor() {
        // With logging on, the intercepted call logs "<-- 200 " followed by the full URL.
        Logger.setEnabled(app, true)
        val post = call { SendClient.sendWithOptionalHeaders(url + "y", "{}".toRequestBody(), headersOf("X-Game", "2"), it, "POST") }
        assertEquals(listOf("POST", "2"), listOf(post["method"], post.getJSONObject("headers")["x-game"]))
        assertTrue(ShadowLog.getLogs().any { it.msg == "<-- 200 ${url}y" })
    }
}
