/*
 * Job that finishes only through complete or completeExceptionally, and is attached to an optional
 * parent when it is built.
 */
package unnamed

@PublishedApi
internal open class CompletableJobImpl(parent: Job?) : JobSupport(true), CompletableJob {
    init { initParentJob(parent) }
    override val onCancelComplete get() = true
    override val handlesException: Boolean = handlesException()
    /**
     * Walks up the parent handles and returns true as soon as any ancestor handles exceptions; it
     * returns false after reaching the top.
     */
    private fun handlesException(): Boolean {
        var parentHandle = parentHandle
        while (true) {
            val parent = (parentHandle as? ChildHandleNode)?.job ?: break // stop at the very top
            if (parent.handlesException) return true
            parentHandle = parent.parentHandle
        }
        return false
    }
    /**
     * Returns false when the job is already completing or completed.
     */
    override fun complete(): Boolean = makeCompleting(Unit)
    override fun completeExceptionally(exception: Throwable): Boolean =
        makeCompleting(CompletedExceptionally(exception))
}
