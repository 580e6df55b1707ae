package unnamed

public fun <T> createCompletable(
    parent: Job? = null,
): hk<T> = ik(parent)

public fun <T> hk<T>.completeWithResult(
    result: Result<T>,
): Boolean {
    val exception = result.exceptionOrNull()
    return if (exception == null) {
        l(result.getOrThrow())
    } else {
        a(exception)
    }
}
