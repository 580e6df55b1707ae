package unnamed

import java.security.MessageDigest
import okhttp3.Headers
import okhttp3.internal.addHeaderLenient

/** Headers for a request to the game's server, signed over the request body and the timestamp. */
abstract class BaseHeaders(private val requestBodyJson: String, private val timestamp: Long) {

    abstract fun toHeaderMap(): Map<String, String>

    // SHA-256 of the body followed by the timestamp, in hex.
    fun signature(): String = MessageDigest.getInstance("SHA-256")
        .digest((requestBodyJson + timestamp).toByteArray())
        .joinToString("") { "%02x".format(it) }

    // Lenient, as the names come from the map as they are.
    fun build(): Headers {
        val builder = Headers.Builder()
        toHeaderMap().forEach { (name, value) -> addHeaderLenient(builder, name, value) }
        return builder.build()
    }
}
