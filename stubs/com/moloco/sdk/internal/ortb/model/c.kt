// Stand-in for the ad SDK's bid model: only the reads MraidFullscreenLoader makes
// (e().e().i(), the decoration's JSON, and e().c(), the JSON laid over it).
package com.moloco.sdk.internal.ortb.model

class c(private val ext: Ext?) {
    fun e(): Ext? = ext

    class Ext(private val settings: Settings?, private val decorationOverrides: String?) {
        fun e(): Settings? = settings
        fun c(): String? = decorationOverrides
    }

    class Settings(private val decoration: String?) {
        fun i(): String? = decoration
    }
}
