package com.applovin.impl.sdk.utils

/** The banner layer's layout: top or bottom alignment, its four margins and the extras JSON for the ad. */
data class N(
    private val alignTop: Boolean,
    private val left: Int,
    private val right: Int,
    private val top: Int,
    private val bottom: Int,
    private val extrasJson: String
) {
    fun a() = bottom
    fun b() = extrasJson
    fun c() = left
    fun d() = right
    fun e() = top
    fun f() = alignTop
}
