package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.suspendCoroutine

/**
 * The core of the jobs: a completion state set once by [makeCompleting], the handlers run when it is
 * set, and the handle on the parent job.
 */
internal open class JobSupport(active: Boolean) : Job {
    private val handlers = ArrayList<CancelHandler>()

    /** [Incomplete] until completion, then the value or a [CompletedExceptionally]. */
    var result: Any? = Incomplete
        private set
    var isActive: Boolean = active
        private set
    val isCompleted: Boolean get() = result !== Incomplete
    var parentHandle: ChildHandleNode? = null
        private set

    /** True for a job with no body of its own: a failing parent completes it at once. */
    open val onCancelComplete: Boolean get() = false
    open val handlesException: Boolean get() = true

    fun initParentJob(parent: Job?) {
        if (parent !is JobSupport) return
        parentHandle = ChildHandleNode(parent)
        parent.invokeOnCompletion(HandlerOnCancel { cause ->
            if (cause != null && onCancelComplete) makeCompleting(CompletedExceptionally(cause))
        })
    }

    /** Sets the completion state and runs the handlers; false when it was set before. */
    fun makeCompleting(proposedUpdate: Any?): Boolean {
        val toRun = synchronized(handlers) {
            if (isCompleted) return false
            result = proposedUpdate
            isActive = false
            handlers.toList().also { handlers.clear() }
        }
        toRun.forEach { it.invoke((proposedUpdate as? CompletedExceptionally)?.cause) }
        return true
    }

    /** Runs [handler] on completion, or at once when this job has completed. */
    fun invokeOnCompletion(handler: CancelHandler) {
        handler.job = this
        synchronized(handlers) {
            if (!isCompleted) {
                handlers.add(handler)
                return
            }
        }
        handler.invoke((result as? CompletedExceptionally)?.cause)
    }

    private object Incomplete
}

/** A child's handle on its parent [job]. */
internal class ChildHandleNode(val job: JobSupport)

internal class CompletedExceptionally(val cause: Throwable)

/** The value of a completion state; a failure's cause is thrown. */
internal fun Any?.unwrap(): Any? = if (this is CompletedExceptionally) throw cause else this

/** Run by a job when it completes, with the failure's cause or null. */
internal abstract class CancelHandler {
    lateinit var job: JobSupport

    /** The job the handler was installed on; its result is the completion state. */
    fun state(): JobSupport = job

    abstract fun invoke(cause: Throwable?)

    abstract fun onCancelled(cause: Throwable?)
}

/** A job under a coroutine context: the context's job is its parent. */
internal abstract class CoroutineBase<T>(
    context: CoroutineContext,
    initParentJob: Boolean,
    active: Boolean,
) : JobSupport(active) {
    init { if (initParentJob) initParentJob(context[Job]) }

    fun getCompletedResult(): Any? {
        check(isCompleted) { "This job has not completed yet" }
        return result.unwrap()
    }

    suspend fun awaitResult(): Any? = suspendCoroutine { invokeOnCompletion(ResumeOnCancel(AwaitingContinuation(it))) }
}

internal interface SelfDescribingContinuation

/** The continuation an awaiter is resumed through; it names the one it wraps. */
internal class AwaitingContinuation<T>(private val delegate: Continuation<T>) :
    Continuation<T> by delegate, SelfDescribingContinuation {
    override fun toString(): String = "AwaitingContinuation(${describeContinuation(delegate)})@${identityHashCode()}"
}

/** The deferred value [createCompletable] makes. */
internal class CompletableDeferredValue<T>(parent: Job?) : DeferredValue<T>(parent ?: EmptyCoroutineContext, true), CompletableDeferredResult<T> {
    override val onCancelComplete: Boolean get() = true

    override fun complete(value: T): Boolean = makeCompleting(value)

    override fun completeExceptionally(exception: Throwable): Boolean = makeCompleting(CompletedExceptionally(exception))
}
