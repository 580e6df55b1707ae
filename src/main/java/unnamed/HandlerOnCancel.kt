/*
 * Adapts a lambda into a cancel handler; invoking it forwards the cause unchanged.
 */
package unnamed

internal class HandlerOnCancel(private val handler: (cause: Throwable?) -> Unit) : CancelHandler() {
    override fun invoke(cause: Throwable?) = onCancelled(cause)
    override fun onCancelled(cause: Throwable?) = handler(cause)
}
