/*
 * Plain JVM tests for small coroutine and parameter helpers: CompletableJobImpl parent and child
 * completion, completable deferred values, distinctFlow, describeContinuation, the phase order of
 * ReceivePipeline, request building with readBody, and the typed getters of
 * AdObjectMediationParams. runBlocking drives the suspending code; no Android runtime is used.
 */
package unnamed

import io.bidmachine.unified.AdObjectMediationParams
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class JobsFlowsAndParamsTest {

    @Test
    fun completableJobCompletesOnceAndFollowsItsParent() {
        val root = CompletableJobImpl(null)
        val child = CompletableJobImpl(root)
        assertSame(root, child.parentHandle!!.job)
        assertFalse(child.handlesException)
        assertTrue(CompletableJobImpl(CompletableJobImpl(createCompletable<Int>())).handlesException)
        var seen: Throwable? = null
        child.invokeOnCompletion(HandlerOnCancel { seen = it })
        val boom = IllegalStateException("boom")
        // The root's failure reaches the child's completion handler as the same exception object.
        // After that the child cannot complete.
        assertTrue(root.completeExceptionally(boom))
        assertSame(boom, seen)
        assertFalse(child.complete())
        val job = CompletableJobImpl(null)
        // A job completes only once: a second complete or a later completeExceptionally returns
        // false.
        assertTrue(job.complete())
        assertFalse(job.complete())
        assertFalse(job.completeExceptionally(boom))
    }

    @Test
    fun deferredGivesItsValueAndThrowsItsFailure() = runBlocking {
        val ok = createCompletable<String>()
        val failed = createCompletable<String>()
        // UNDISPATCHED runs the async body up to its first suspension at once, so both awaits are
        // already waiting when the values arrive.
        val waiting = async(start = CoroutineStart.UNDISPATCHED) { ok.awaitValue() to runCatching { failed.awaitValue() } }
        assertTrue(ok.completeWithResult(Result.success("v")))
        assertTrue(failed.completeWithResult(Result.failure(IllegalStateException("boom"))))
        // awaitValue returns a success value and rethrows a failure, here seen through runCatching
        // with message "boom". A second completion returns false and the first value stays.
        val (value, failure) = waiting.await()
        assertEquals("v", value)
        assertEquals("v", ok.getCompletedValue())
        assertEquals("boom", failure.exceptionOrNull()!!.message)
        assertFalse(ok.completeWithResult(Result.success("w")))
    }

    @Test
    fun distinctFlowDropsRepeatsAndKeepsStateFlows() = runBlocking {
        // Only consecutive repeats are dropped: 1,1,2,2,1 becomes 1,2,1.
        val distinct = flowOf(1, 1, 2, 2, 1).distinctFlow()
        assertEquals(listOf(1, 2, 1), distinct.toList())
        // Applying distinctFlow to its own result, or to a StateFlow (which already skips equal
        // values), returns the same instance.
        assertSame(distinct, distinct.distinctFlow())
        val state = MutableStateFlow(0)
        assertSame(state, state.distinctFlow())
    }

    @Test
    fun continuationIsNamedWithItsHash() {
        val continuation = Continuation<Int>(EmptyCoroutineContext) {}
        val hash = Integer.toHexString(System.identityHashCode(continuation))
        // The description is the continuation's toString, then "@", then its identity hash in hex.
        assertEquals("$continuation@$hash", describeContinuation(continuation))
    }

    @Test
    fun receivePipelineHasItsPhasesInOrder() {
        val names = ReceivePipeline().items.map { it.name }
        // The pipeline's phases are named and ordered Receive, Parse, Transform, State, After.
        assertEquals(listOf("Receive", "Parse", "Transform", "State", "After"), names)
    }

    @Test
    fun requestIsBuiltAndItsBodyRead() {
        // setUrl keeps the port, query and fragment, so the built URL prints back unchanged.
        val builder = HttpClientBuilder().configureRequest { setUrl("http://localhost:8080/p?q=1#f") }
        val url = builder.url.build()
        assertEquals("http://localhost:8080/p?q=1#f", url.toString())
        val client = ResourceClient { "body".byteInputStream() }
        val headers = headersOf("k", "v")
        // readBody reads the client's stream fully into bytes. The response keeps the same URL,
        // headers and client.
        val response = runBlocking { readBody(ResourceRequest(url, headers, client)) } as ResourceResponse
        assertEquals(url, response.url())
        assertEquals(headers, response.headers())
        assertSame(client, response.client())
        assertEquals("body", String(response.body))
    }

    @Test
    fun mediationParamsReadEachTypeOrNullOrZero() {
        val params = AdObjectMediationParams()
        listOf("b" to true, "d" to 1.5, "f" to 2f, "i" to 3, "s" to "x").forEach { params.put(it.first, it.second) }
        assertTrue(params.getBoolean("b"))
        assertEquals(1.5, params.getDouble("d"), 0.0)
        assertEquals(2f, params.getFloat("f"), 0f)
        assertEquals(3, params.getInteger("i"))
        assertEquals("x", params.getStringOrNull("s"))
        assertEquals(4, params.getOrNullSafely("i") { (it as Int) + 1 })
        assertNull(params.getIntegerOrNull("s"))
        assertNull(params.getDoubleOrNull("missing"))
        assertEquals(0, params.getInteger("s"))
        assertFalse(params.getBoolean("missing"))
        assertEquals(0.0, params.getDouble("f"), 0.0)
        assertEquals("def", params.getOrNullSafely("i", "def") { it as String })
    }
}
