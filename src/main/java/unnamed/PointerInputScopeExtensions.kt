/*
 * Adds PointerInputScope extensions: a few constant properties and inline conversion functions.
 * The properties ignore the receiver and return fixed values. The IsolatedComposition and
 * IsolatedMode setter-style functions do nothing. Each conversion function passes the receiver and
 * its argument to the same-named PointerInputScopeHelper function and returns that result
 * unchanged, so the behaviour lives entirely in the helper.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.DpRect

/**
 * Always Size.Zero, whatever the scope's own size.
 */
public inline val PointerInputScope.ZeroSize: Size
    get() = Size.Zero
public inline val PointerInputScope.IsolatedComposition: Boolean
    get() = false
public inline fun PointerInputScope.IsolatedComposition(value: Boolean) {
    // The flag cannot be changed; it always reads false.
}

/**
 * Alias of ZeroSize, so also Size.Zero.
 */
public inline val PointerInputScope.EmptySize: Size
    get() = ZeroSize
/**
 * Alias of IsolatedComposition, which is fixed at false.
 */
public inline val PointerInputScope.IsolatedMode: Boolean
    get() = IsolatedComposition
/**
 * Forwards to IsolatedComposition(value), which discards the value, so this call has no effect.
 */
public inline fun PointerInputScope.IsolatedMode(value: Boolean) {
    IsolatedComposition(value)
}

/**
 * Being public inline, each body is copied into callers, so PointerInputScopeHelper and the
 * members called here must stay public.
 */
public inline fun PointerInputScope.convertLongToInt(value: Long): Int {
    return PointerInputScopeHelper.convertLongToInt(this, value)
}

public inline fun PointerInputScope.roundFloatToInt(value: Float): Int {
    return PointerInputScopeHelper.roundFloatToInt(this, value)
}

public inline fun PointerInputScope.convertIntToFloat(value: Int): Float {
    return PointerInputScopeHelper.convertIntToFloat(this, value)
}

public inline fun PointerInputScope.convertPackedToFloat(value: Long): Float {
    return PointerInputScopeHelper.convertPackedToFloat(this, value)
}

public inline fun PointerInputScope.floatToPacked(value: Float): Long {
    return PointerInputScopeHelper.floatToPacked(this, value)
}

public inline fun PointerInputScope.convertLongToFloat(value: Long): Float {
    return PointerInputScopeHelper.convertLongToFloat(this, value)
}

public inline fun PointerInputScope.convertFloatToPx(value: Float): Float {
    return PointerInputScopeHelper.convertFloatToPx(this, value)
}

public inline fun PointerInputScope.convertFloatToDp(value: Float): Float {
    return PointerInputScopeHelper.convertFloatToDp(this, value)
}

public inline fun PointerInputScope.toRect(rect: DpRect): Rect {
    return PointerInputScopeHelper.toRect(this, rect)
}

public inline fun PointerInputScope.convertPackedLong(value: Long): Long {
    return PointerInputScopeHelper.convertPackedLong(this, value)
}

public inline fun PointerInputScope.dpToPacked(value: Float): Long {
    return PointerInputScopeHelper.dpToPacked(this, value)
}

public inline fun PointerInputScope.intToPacked(value: Int): Long {
    return PointerInputScopeHelper.intToPacked(this, value)
}

public inline fun PointerInputScope.toDpSize(value: Long): Long {
    return PointerInputScopeHelper.toDpSize(this, value)
}
