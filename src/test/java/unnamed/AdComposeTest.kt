/*
 * Tests the HTML resource composable and the pointer-scope unit helpers. compose runs content once
 * in a composition whose applier ignores every node change, which is enough for composables that
 * only read state or cause side effects. The second test builds a scope with density 2 and font
 * scale 1.5 and checks each helper against values worked out by hand.
 */
package unnamed

import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.d
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AdComposeTest {
    private fun compose(content: @Composable () -> Unit) {
        // Every tree operation is a no-op, because the tests look only at side effects, not at
        // nodes.
        val applier = object : AbstractApplier<Unit>(Unit) {
            override fun insertTopDown(index: Int, instance: Unit) {}
            override fun insertBottomUp(index: Int, instance: Unit) {}
            override fun remove(index: Int, count: Int) {}
            override fun move(from: Int, to: Int, count: Int) {}
            override fun onClear() {}
        }
        // The unconfined dispatcher lets the composition run on the calling thread without a frame
        // loop.
        Composition(applier, Recomposer(Dispatchers.Unconfined)).setContent(content)
    }

    @Test
    fun htmlResourceComposesTheCachedRenderOnly() {
        val render = d("<p>ad</p>")
        HtmlRenderCache.renders["ad"] = render
        // An id missing from the cache must leave the cached render unshown.
        compose { HtmlResource(VastResource.Html("none")) }
        assertFalse(render.isShown)
        // Only the id under which the render is cached marks it shown.
        compose { HtmlResource(VastResource.Html("ad")) }
        assertTrue(render.isShown)
    }

    @Test
    fun pointerScopeConvertsThroughItsDensity() {
        // Density 2 and font scale 1.5; the other members throw, because the helpers need only the
        // density.
        val scope = object : PointerInputScope, Density by Density(2f, 1.5f) {
            override val size = IntSize.Zero
            override val viewConfiguration: ViewConfiguration get() = error("unused")
            override suspend fun <R> awaitPointerEventScope(block: suspend AwaitPointerEventScope.() -> R): R =
                error("unused")
        }
        // Packs an sp TextUnit: the type bit sits in the high 32 bits and the float's raw bits in
        // the low 32.
        fun sp(v: Float) = (1L shl 32) or v.toRawBits().toLong()
        // Width and height packed into one Long, as the size helpers expect.
        fun size(w: Float, h: Float) = Size(w, h).packedValue
        with(scope) {
            // 10 sp × 1.5 font scale × 2 density = 30 px.
            assertEquals(30, convertLongToInt(sp(10f)))
            // 3.3 dp × 2 = 6.6, which rounds to 7.
            assertEquals(7, roundFloatToInt(3.3f))
            assertEquals(4f, convertIntToFloat(8))
            assertEquals(30f, convertPackedToFloat(sp(10f)))
            // 10 sp × 1.5 = 15 dp, since only font scale applies.
            assertEquals(15f, convertLongToFloat(sp(10f)))
            assertEquals(6f, convertFloatToPx(3f))
            assertEquals(3f, convertFloatToDp(6f))
            // 6 px ÷ (2 × 1.5) = 2 sp; 3 dp ÷ 1.5 = 2 sp; 6 whole px also give 2 sp.
            assertEquals(listOf(sp(2f), sp(2f), sp(2f)), listOf(floatToPacked(6f), dpToPacked(3f), intToPacked(6)))
            assertEquals(Rect(2f, 4f, 6f, 8f), toRect(DpRect(1.dp, 2.dp, 3.dp, 4.dp)))
            // Each dimension is doubled; 859 checks the way back.
            assertEquals(size(2f, 4f), convertPackedLong(size(1f, 2f)))
            assertEquals(size(1f, 2f), toDpSize(size(2f, 4f)))
        }
    }
}
