/*
 * Deferred coroutine result that casts CoroutineBase's untyped result to T for both completed and
 * awaited reads.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal open class DeferredValue<T>(context: CoroutineContext, deferred: Boolean) : CoroutineBase<T>(context, true, deferred), DeferredResult<T> {

    @Suppress("UNCHECKED_CAST")
    override fun getCompletedValue(): T = getCompletedResult() as T

    @Suppress("UNCHECKED_CAST")
    override suspend fun awaitValue(): T = awaitResult() as T
}
