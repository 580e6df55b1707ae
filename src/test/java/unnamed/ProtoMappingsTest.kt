/*
 * JVM tests for the extension functions that map ControlAction, PositionDp, SizeDp and ElementSize
 * onto AdProto messages, and exceptions onto NetworkResult error types.
 */
package unnamed

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.p
import java.io.IOException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.AdProto.Control
import unnamed.AdProto.Size
import unnamed.NetworkResult.ErrorResult.ErrorType.*

class ProtoMappingsTest {

    @Test
    fun mapsControlsPositionsAndSizes() {
        // ControlAction values map, in declaration order, onto the first nine Control.Type values.
        assertEquals(Control.Type.values().take(9), ControlAction.values().map { it.toProtoControlAction() })
        val position = PositionDp(1.5f, 2f).toProtoPosition()
        assertEquals(listOf(1.5f, 2f), listOf(position.topLeftXDp, position.topLeftYDp))
        assertEquals(Size.newBuilder().setWidthDp(3f).setHeightDp(4f).build(), SizeDp(3f, 4f).toProtoSize())
        assertEquals(Size.newBuilder().setWidthDp(5f).setHeightDp(6f).build(), ElementSize(5f, 6f).toProtoElementSize())
    }

    @Test
    fun namesEachNetworkErrorKind() {
        mapOf(
            UnknownHostException() to UnknownHost, SocketException() to Socket,
            SSLHandshakeException("") to SslHandshake, IOException() to Io,
            SecurityException() to Security, p() to Media,
            NumberFormatException() to NumberFormat, IllegalStateException() to Other,
        ).forEach { (e, type) -> assertEquals(type, e.toNetworkErrorType()) }
    }
}
