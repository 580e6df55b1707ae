// Stand-in for the ad network's SDK settings, which the interstitial (r) is made with: one shared instance.
package com.applovin.impl.sdk.utils

class v private constructor() {
    object b {
        private val settings = v()

        fun b(): v = settings
    }
}
