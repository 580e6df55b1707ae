package com.applovin.impl.sdk.utils

import unnamed.ExceptionFormatter
import unnamed.Logger

/** Log line: the message built so far, the hidden text and a value, logged as debug. */
object DebugLogLine {
    fun log(data: ByteArray, key: ByteArray, sb: StringBuilder, value: String, logger: Logger, tag: String) {
        logger.debug(tag, sb.append(m1.a(data, key)).append(value).toString())
    }
}

/** Appends the hidden text and an int to the message. */
object IntLogPart {
    fun append(data: ByteArray, key: ByteArray, sb: StringBuilder, value: Int): StringBuilder = sb.append(m1.a(data, key)).append(value)
}

/** Appends the hidden text and a string to the message. */
object TextLogPart {
    fun append(data: ByteArray, key: ByteArray, sb: StringBuilder, value: String): StringBuilder = sb.append(m1.a(data, key)).append(value)
}

/** Logs the message with the formatted exception as an error. */
object ErrorLogLine {
    fun log(e: Exception, sb: StringBuilder, logger: Logger, tag: String) {
        logger.error(tag, sb.append(ExceptionFormatter.format(e)).toString())
    }
}
