/*
 * Tests MraidFullscreenLoader under kotlinx-coroutines-test virtual time. The loader helper builds
 * each loader from the test scope, the given decoration string wrapped with c together with
 * {"close":5}, a DecoderLoader and a suspending load lambda. loader.c(100, listener) starts a
 * load, and advanceUntilIdle runs it and any timers to the end. The listener stores each callback
 * in events for comparison.
 */
package unnamed

import com.moloco.sdk.internal.ortb.model.c
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.a
import kotlinx.coroutines.delay
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MraidFullscreenLoaderTest {
    private val events = mutableListOf<Any>()
    private val listener = object : a.a {
        override fun a() { events += "loaded" }
        override fun a(error: MraidError) { events += error }
        override fun b(error: AdError) { events += error }
    }
    private val ad = Ad(LinearAd(), null, emptyList(), emptyList())

    private fun TestScope.loader(dec: String, load: suspend () -> LoadResult<Ad, MraidError>?) =
        MraidFullscreenLoader(this, c(c.Ext(c.Settings(dec), """{"close":5}""")), DecoderLoader(), load)

    /**
     * Decoration held by a successful result. The cast fails if the load did not succeed.
     */
    private fun MraidFullscreenLoader.dec() = (loadResult as LoadResult.Success).value.dec

    @Test
    fun loadsOnceAndStoresTheDecoratedAd() = runTest {
        var loads = 0
        val loader = loader("""{"close":1,"skip":true}""") { loads++; LoadResult.Success(ad) }
        repeat(2) { loader.c(100, listener); advanceUntilIdle() }
        assertEquals(listOf("loaded", "loaded"), events)
        assertEquals(1, loads)
        assertTrue(loader.isLoaded.value)
        assertEquals(mapOf("close" to 5, "skip" to true), loader.dec()!!.values)
    }

    @Test
    fun reportsLoadErrorAndTimeouts() = runTest {
        // An error result is passed on unchanged as a MraidError. The lambda still waiting 1000 ms
        // is reported as MRAID_AD_LOAD_INTERNAL_TIMEOUT_ERROR. A lambda that itself hits
        // withTimeout is reported as the fullscreen timeout and stores
        // MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR as its result. None of the three counts as loaded.
        val loaders = listOf(
            loader("{}") { LoadResult.Error(MraidError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR) },
            loader("{}") { delay(1000); LoadResult.Success(ad) },
            loader("{}") { withTimeout(10) { delay(1000) }; LoadResult.Success(ad) },
        )
        loaders.forEach { it.c(100, listener); advanceUntilIdle() }
        assertEquals(listOf(
            MraidError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR,
            AdError.MRAID_AD_LOAD_INTERNAL_TIMEOUT_ERROR,
            AdError.MRAID_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR,
        ), events)
        assertEquals(LoadResult.Error(MraidError.MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR), loaders[2].loadResult)
        assertFalse(loaders.any { it.isLoaded.value })
    }

    @Test
    fun failedDecorationKeepsTheInitialOne() = runTest {
        val loader = loader("not json") { LoadResult.Success(ad) }
        loader.c(100, listener)
        advanceUntilIdle()
        assertEquals(AdDecoration("not json"), loader.dec())
    }
}
