/*
 * Immutable playback snapshot; the visibility and more-content flags default to true.
 */
package unnamed

data class PlayingState(
    val isPlaying: Boolean,
    val isVisible: Boolean = true,
    val hasMore: Boolean = true,
)
