// Stand-in for the attribution SDK's configuration: it keeps each setting it is given.
package com.adjust.sdk

import android.content.Context

/**
 * Takes any token and environment unchecked, whereas the real config offers isValid to check them.
 */
class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    var logLevel: LogLevel? = null
        private set
    var sendInBackground = false
        private set
    var needsCost = false
        private set
    var urlStrategy: String? = null
        private set
    var finalAttributionEnabled = false
        private set

    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    fun setSendInBackground(flag: Boolean) {
        sendInBackground = flag
    }

    fun setNeedsCost(flag: Boolean) {
        needsCost = flag
    }

    fun setUrlStrategy(strategy: String) {
        urlStrategy = strategy
    }

    fun setFinalAttributionEnabled(flag: Boolean) {
        finalAttributionEnabled = flag
    }
}
