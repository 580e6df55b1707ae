/*
 * Receives Long progress updates and a final result of type T.
 */
package unnamed

interface ResultCallback<T> {
    fun onProgress(progress: Long)

    fun onComplete(result: T)
}
