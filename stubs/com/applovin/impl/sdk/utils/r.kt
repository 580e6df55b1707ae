// Stand-in for the ad network's interstitial (behaviour in unnamed.StandInAd), with its requests: a(request) loads,
// c(request) loads with the request's extras, d(request) shows with them, a(map) / b(map) set the extra and local
// extra parameters, a(unitId) / b(unitId) answer whether it is ready.
package com.applovin.impl.sdk.utils

import unnamed.StandInAd
import unnamed.TrackingEvent

class r(adUnitId: String, val settings: v) : StandInAd(adUnitId) {
    class Request(val show: Boolean, val extras: Map<String, Any>?)

    class Builder {
        private var show = false
        private var extras: Map<String, Any>? = null

        fun a(show: Boolean) = apply { this.show = show }
        fun a(extras: Map<String, Any>?) = apply { this.extras = extras }
        fun a() = Request(show, extras)
    }

    fun f() = Builder()
    fun a(listener: TrackingEvent) = setListener(listener)
    fun a(unitId: String) = isReady(true)
    fun b(unitId: String) = isReady(false)
    fun a(request: Request) = load()
    fun c(request: Request) = loadWithExtras(request.extras)
    fun d(request: Request) = show(request.extras)
    fun a(parameters: Map<String, Any>?) = setExtraParameters(parameters)
    fun b(parameters: Map<String, Any>?) = setLocalExtraParameters(parameters)
}
