package unnamed

/** An ad's on-screen controls, and where its elements sit, in dp. */
enum class ControlAction { NONE, CLOSE, SKIP, SKIP_DEC, MUTE, UNMUTE, CTA, REPLAY, AD_BADGE }

data class PositionDp(val topLeftXDp: Float, val topLeftYDp: Float)

data class SizeDp(val widthDp: Float, val heightDp: Float)

data class ElementSize(val widthDp: Float, val heightDp: Float)
