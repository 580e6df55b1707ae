/*
 * Holds three optional no-argument callbacks, each defaulting to doing nothing.
 */
package unnamed

class AdCallbacks(
    val first: () -> Unit = {},
    val second: () -> Unit = {},
    val third: () -> Unit = {},
)
