/*
 * Builds debug labels for coroutine continuations: types that describe themselves use their own
 * text, and others get their text plus an identity hash in hex.
 */
package unnamed

import kotlin.coroutines.Continuation

internal fun describeContinuation(continuation: Continuation<*>): String {
    // If the continuation's toString throws, its class name replaces that text, so a broken
    // toString cannot break the label.
    return when (continuation) {
        is SelfDescribingContinuation -> continuation.toString()
        else -> runCatching {
            "${continuation}@${continuation.identityHashCode()}"
        }.getOrElse {
            "${continuation::class.java.name}@${continuation.identityHashCode()}"
        }
    }
}

internal fun Any.simpleClassName(): String = this::class.java.simpleName

// Identity hash code in hexadecimal form
internal fun Any.identityHashCode(): String = Integer.toHexString(System.identityHashCode(this))
