/*
 * Cancel handler that resumes a waiting continuation with the result from state(): its cause when
 * completed exceptionally, otherwise its unwrapped value cast to T.
 */
package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ResumeOnCancel<T>(private val continuation: AwaitingContinuation<T>) : CancelHandler() {
    override fun invoke(cause: Throwable?) = onCancelled(cause)

    override fun onCancelled(cause: Throwable?) {
        when (val result = state().result) {
            is CompletedExceptionally -> continuation.resumeWithException(result.cause)
            else -> @Suppress("UNCHECKED_CAST") continuation.resume(result.unwrap() as T)
        }
    }
}
