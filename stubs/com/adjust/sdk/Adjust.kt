// Stand-in for the attribution SDK's entry point (the version with this API is not served).
// It keeps what it was told (config, started, resumed, tracked events) for a reader to see, and sends nothing.
package com.adjust.sdk

object Adjust {
    @JvmStatic
    var config: AdjustConfig? = null
        private set

    @JvmStatic
    var resumed = false
        private set

    @JvmStatic
    val events = mutableListOf<AdjustEvent>()

    @JvmStatic
    val started get() = config != null

    @JvmStatic
    fun onCreate(config: AdjustConfig) {
        this.config = config
    }

    @JvmStatic
    fun onResume() {
        resumed = true
    }

    @JvmStatic
    fun onPause() {
        resumed = false
    }

    @JvmStatic
    fun trackEvent(event: AdjustEvent) {
        if (started) events += event
    }

    @JvmStatic
    fun getSdkVersion(): String = "stand-in"
}
