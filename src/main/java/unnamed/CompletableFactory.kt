/*
 * Creates a CompletableDeferredValue, optionally under a parent Job, and completes such a result
 * from a Kotlin Result: normally on success, exceptionally on failure.
 */
package unnamed

public fun <T> createCompletable(
    parent: Job? = null,
): CompletableDeferredResult<T> = CompletableDeferredValue(parent)

public fun <T> CompletableDeferredResult<T>.completeWithResult(
    result: Result<T>,
): Boolean {
    val exception = result.exceptionOrNull()
    return if (exception == null) {
        complete(result.getOrThrow())
    } else {
        completeExceptionally(exception)
    }
}
