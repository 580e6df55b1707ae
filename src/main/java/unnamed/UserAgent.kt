package unnamed

import android.content.Context
import android.webkit.WebSettings

/** The device's default web user agent. */
object UserAgent {
    fun get(context: Context): String = WebSettings.getDefaultUserAgent(context)
}
