package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

private val identityFn: (Any?) -> Any? = IdentityFunction
private val equalsFn: (Any?, Any?) -> Boolean = EqualsFunction

/**
 * Wraps this flow in [DistinctFlow] with the identity key and equality check.
 * [StateFlow] instances are returned unchanged.
 */
internal fun <T> Flow<T>.distinctFlow(): Flow<T> =
    if (this !is StateFlow<*>) {
        createDistinctFlow(this, identityFn, equalsFn)
    } else {
        this
    }

// Reuses the flow when it is already wrapped with the same functions.
private fun <T> createDistinctFlow(
    flow: Flow<T>,
    keySelector: (T) -> Any?,
    areEquivalent: (Any?, Any?) -> Boolean,
): Flow<T> =
    if (flow is DistinctFlow<*> &&
        (flow.keySelector === keySelector) && (flow.areEquivalent === areEquivalent)
    ) flow
    else DistinctFlow(flow, keySelector, areEquivalent)

private object EqualsFunction : (Any?, Any?) -> Boolean {

    override fun invoke(p1: Any?, p2: Any?): Boolean = p1 == p2
}

private object IdentityFunction : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = p1
}
