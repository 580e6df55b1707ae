package unnamed

/** Formats an exception for the log: its class, message and stack trace. */
object ExceptionFormatter {
    fun format(e: Throwable): String = e.stackTraceToString()
}
