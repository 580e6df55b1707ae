package okhttp3.internal.cache

import unnamed.Logger
import unnamed.RequestManager

/** The request log, written through [Logger]. */
class m {
    object a {
        fun a(debug: Boolean) = Logger.setEnabled(RequestManager.appContext, debug)

        fun a(tag: String, message: String) = Logger.log(tag, message)

        fun b(tag: String, message: String) = Logger.error(tag, message)
    }
}
