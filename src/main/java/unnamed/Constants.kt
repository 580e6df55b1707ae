/*
 * Holds the log tag, the request keys the game sends to BannerAdViewManager and the four ad event
 * names sent back. Each one is a compile-time string constant.
 */
package unnamed

/** The keys the game asks [BannerAdViewManager] by, and the ad events it hears back through its own listener. */
object Constants {
    const val TAG = "BannerAdViewManager"

    const val IS_AD_READY_WITH_FLAG = "is_ad_ready_with_flag"
    const val IS_AD_READY = "is_ad_ready"
    /**
     * A receiver matches the string value, not the constant's name: UPDATE_EXTRAS sends "show_ad"
     * and SHOW_AD sends "load_ad".
     */
    const val UPDATE_EXTRAS = "show_ad"
    const val SHOW_AD_IF_READY = "show_ad_if_ready"
    const val SHOW_AD = "load_ad"
    const val SET_AD_EXTRAS = "load_ad_with_extras"
    const val SET_LOCAL_EXTRA_PARAMETERS = "set_local_extra_parameters"
    const val SET_EXTRA_PARAMETERS = "set_extra_parameters"
    const val SET_BANNER_VISIBILITY = "set_banner_visibility"
    const val UPDATE_LAYOUT_POSITION = "update_layout_position"
    const val CLEAR_AD = "clear_ad"
    const val SET_AD_VISIBILITY = "set_ad_visibility"
    const val MREC_SIZE = "mrec_size"

    const val AD_LOADED = "ad_loaded"
    const val AD_LOAD_FAILED = "ad_load_failed"
    const val AD_SHOWN = "ad_shown"
    const val AD_SHOW_FAILED = "ad_show_failed"
}
