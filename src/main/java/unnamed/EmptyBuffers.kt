/*
 * Holds a zero-capacity ByteBuffer and ring-buffer capacity, created once on first access.
 */
package unnamed

import io.ktor.utils.io.internal.RingBufferCapacity
import java.nio.ByteBuffer

object EmptyBuffers {
    val EmptyBuffer: ByteBuffer = ByteBuffer.allocate(0)
    val EmptyInternalBuffer = RingBufferCapacity(0)
}
