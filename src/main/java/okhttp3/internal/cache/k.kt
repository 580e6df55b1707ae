package okhttp3.internal.cache

import unnamed.RequestManager

class k {
    object a {
        /** The log tag. */
        fun b(): String = RequestManager.logTag
    }
}
