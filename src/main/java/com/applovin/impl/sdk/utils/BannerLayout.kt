package com.applovin.impl.sdk.utils

/** The banner layer's layout: top or bottom alignment, its four margins and the extras JSON for the ad. */
data class BannerLayout(
    val alignTop: Boolean,
    val left: Int,
    val right: Int,
    val top: Int,
    val bottom: Int,
    val extrasJson: String
)
