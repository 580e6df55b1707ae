/*
 * Robolectric tests of the ad view defaults. The default VAST renderer must give a WebView loaded
 * with the response's markup, and AdSingletons must hand out one shared default ad and one lazily
 * made tracked ad.
 */
package unnamed

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdViewConfigTest {
    @Test
    fun defaultRendererMakesAWebViewOfTheMarkup() {
        val view = AdViewConfig().vastRenderer(RuntimeEnvironment.getApplication(), AdResponse("<p>ad</p>"))
        // The shadow records the last loadDataWithBaseURL call, so the markup can be read back
        // without rendering.
        assertEquals("<p>ad</p>", shadowOf(view as WebView).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun singletonsGiveOneDefaultEachAndNullForNone() {
        // getOptionalAd(false) must be the default ad itself, and getOptionalAd(true) must give
        // null.
        assertSame(AdSingletons.getDefaultAd(), AdSingletons.getOptionalAd(false))
        assertSame(AdSingletons.trackedAdLazy.value, AdSingletons.trackedAdLazy.value)
        assertNull(AdSingletons.getOptionalAd(true))
    }
}
