/*
 * Converts control, position and size values into AdProto messages, building each through its
 * builder.
 */
package unnamed

import unnamed.AdProto.Control
import unnamed.AdProto.Position
import unnamed.AdProto.Size

/**
 * The when has no else branch, so adding a ControlAction constant fails to compile until it is
 * mapped; SKIP_DEC maps to DEC_SKIP.
 */
fun ControlAction.toProtoControlAction(): Control.Type = when (this) {
    ControlAction.NONE -> Control.Type.NONE
    ControlAction.CLOSE -> Control.Type.CLOSE
    ControlAction.SKIP -> Control.Type.SKIP
    ControlAction.SKIP_DEC -> Control.Type.DEC_SKIP
    ControlAction.MUTE -> Control.Type.MUTE
    ControlAction.UNMUTE -> Control.Type.UNMUTE
    ControlAction.CTA -> Control.Type.CTA
    ControlAction.REPLAY -> Control.Type.REPLAY
    ControlAction.AD_BADGE -> Control.Type.AD_BADGE
}

/**
 * Inside apply, bare names could resolve to the builder's own getters, so the labeled receiver
 * reads the source's coordinates.
 */
fun PositionDp.toProtoPosition(): Position = Position.newBuilder().apply {
    setTopLeftXDp(this@toProtoPosition.topLeftXDp)
    setTopLeftYDp(this@toProtoPosition.topLeftYDp)
}.build()

fun SizeDp.toProtoSize(): Size = Size.newBuilder().apply {
    setWidthDp(this@toProtoSize.widthDp)
    setHeightDp(this@toProtoSize.heightDp)
}.build()

/**
 * ElementSize maps to the same Size message as SizeDp.
 */
fun ElementSize.toProtoElementSize(): Size = Size.newBuilder().apply {
    setWidthDp(this@toProtoElementSize.widthDp)
    setHeightDp(this@toProtoElementSize.heightDp)
}.build()
