// Compose keeps the packed-value constructors and properties of TextUnit and DpSize internal; these helpers take packed values.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit

/** Unit conversions through a pointer input scope's density, on the units' packed values. */
object PointerInputScopeHelper {
    /**
     * The value is a packed TextUnit that must be in sp, since converting em to pixels throws; the
     * result is rounded to whole pixels.
     */
    fun convertLongToInt(scope: PointerInputScope, value: Long): Int = with(scope) { TextUnit(value).roundToPx() }
    /**
     * At density 2, 3.3 dp gives 6.6 px, which rounds to 7.
     */
    fun roundFloatToInt(scope: PointerInputScope, value: Float): Int = with(scope) { Dp(value).roundToPx() }
    /**
     * At density 2, 8 px gives 4 dp.
     */
    fun convertIntToFloat(scope: PointerInputScope, value: Int): Float = with(scope) { value.toDp().value }
    /**
     * Same sp rule as above, but the fractional pixels are kept.
     */
    fun convertPackedToFloat(scope: PointerInputScope, value: Long): Float = with(scope) { TextUnit(value).toPx() }
    /**
     * Returns the packed bits of the resulting sp value, so callers must unpack them as a
     * TextUnit.
     */
    fun floatToPacked(scope: PointerInputScope, value: Float): Long = with(scope) { value.toSp().packedValue }
    /**
     * Only sp is accepted; the result is the dp value after font scaling.
     */
    fun convertLongToFloat(scope: PointerInputScope, value: Long): Float = with(scope) { TextUnit(value).toDp().value }
    /**
     * At density 2, 3 dp gives 6 px.
     */
    fun convertFloatToPx(scope: PointerInputScope, value: Float): Float = with(scope) { Dp(value).toPx() }
    /**
     * At density 2, 6 px gives 3 dp.
     */
    fun convertFloatToDp(scope: PointerInputScope, value: Float): Float = with(scope) { value.toDp().value }
    /**
     * Each edge is multiplied by density: DpRect(1, 2, 3, 4) at density 2 gives Rect(2, 4, 6, 8).
     */
    fun toRect(scope: PointerInputScope, rect: DpRect): Rect = with(scope) { rect.toRect() }
    /**
     * Takes a packed DpSize and returns a packed pixel Size; an unspecified size stays
     * unspecified.
     */
    fun convertPackedLong(scope: PointerInputScope, value: Long): Long = with(scope) { DpSize(value).toSize().packedValue }
    fun dpToPacked(scope: PointerInputScope, value: Float): Long = with(scope) { Dp(value).toSp().packedValue }
    /**
     * Converts whole pixels to sp and returns the packed bits.
     */
    fun intToPacked(scope: PointerInputScope, value: Int): Long = with(scope) { value.toSp().packedValue }
    /**
     * The inverse of convertPackedLong: a packed pixel Size becomes a packed DpSize.
     */
    fun toDpSize(scope: PointerInputScope, value: Long): Long = with(scope) { Size(value).toDpSize().packedValue }
}
