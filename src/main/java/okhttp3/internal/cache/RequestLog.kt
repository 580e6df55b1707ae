/*
 * Forwards request logging to Logger, and setDebug switches logging on or off through the request
 * manager's app context.
 */
package okhttp3.internal.cache

import unnamed.Logger
import unnamed.RequestManager

/** The request log, written through [Logger]. */
object RequestLog {
    fun setDebug(debug: Boolean) = Logger.setEnabled(RequestManager.appContext, debug)

    fun log(tag: String, message: String) = Logger.log(tag, message)

    fun error(tag: String, message: String) = Logger.error(tag, message)
}
