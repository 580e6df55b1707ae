package unnamed

import io.ktor.utils.io.internal.a
import java.nio.ByteBuffer

object EmptyBuffers {
    val EmptyBuffer: ByteBuffer = ByteBuffer.allocate(0)
    val EmptyInternalBuffer = a(0)
}
