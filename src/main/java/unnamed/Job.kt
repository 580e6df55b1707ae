package unnamed

import kotlin.coroutines.CoroutineContext

/** A piece of work that completes once; a coroutine context holds it under [Job.Key]. */
public interface Job : CoroutineContext.Element {
    public companion object Key : CoroutineContext.Key<Job>

    override val key: CoroutineContext.Key<*> get() = Key
}

/** A job completed from outside. */
public interface CompletableJob : Job {
    public fun complete(): Boolean

    public fun completeExceptionally(exception: Throwable): Boolean
}

/** A job that completes with a value. */
public interface DeferredResult<out T> : Job {
    public fun getCompletedValue(): T

    public suspend fun awaitValue(): T
}

/** A deferred value completed from outside: [complete] with the value, [completeExceptionally] with a failure. */
public interface CompletableDeferredResult<T> : DeferredResult<T> {
    public fun complete(value: T): Boolean

    public fun completeExceptionally(exception: Throwable): Boolean
}
