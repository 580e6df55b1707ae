/*
 * A sealed set of VAST resource kinds, whose only case, Html, holds an id string.
 */
package unnamed

sealed class VastResource {
    data class Html(val id: String) : VastResource()
}
