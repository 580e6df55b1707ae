/*
 * Either a Success holding a value or an Error holding an error.
 */
package unnamed

sealed class LoadResult<out T, out E> {
    data class Success<out T>(val value: T) : LoadResult<T, Nothing>()
    data class Error<out E>(val error: E) : LoadResult<Nothing, E>()
}
