// Stand-in for the renderer SDK's fullscreen ad: its loaded state and a load under a timeout that
// reports through the listener (a() loaded, a(error) load error, b(error) timeout).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import kotlinx.coroutines.flow.StateFlow
import unnamed.AdError
import unnamed.MraidError

interface a {
    val isLoaded: StateFlow<Boolean>

    fun c(timeout: Long, listener: a?)

    interface a {
        fun a()
        fun a(error: MraidError)
        fun b(error: AdError)
    }
}
