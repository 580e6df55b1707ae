package unnamed

import java.io.InputStream
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/** A request as sent: its URL, its headers and the client it went through. */
open class ResourceRequest(private val url: HttpUrl, private val headers: Headers, private val client: ResourceClient) {
    fun client(): ResourceClient = client

    fun url(): HttpUrl = url

    fun headers(): Headers = headers
}

/** A request with the body its answer brought. */
class ResourceResponse(url: HttpUrl, headers: Headers, client: ResourceClient, val body: ByteArray) :
    ResourceRequest(url, headers, client)

/** What the receive pipeline carries: the response being received. */
class ResponseContainer(val response: Any)

/** The client a request went through: it opens the stream the answer's body comes on. */
class ResourceClient(private val open: () -> InputStream) {
    fun makeResource(): Resource = Resource(open)

    /** The answer's body, opened by [loadResource]. */
    class Resource(private val open: () -> InputStream) {
        fun loadResource(): InputStream = open()
    }
}

/** Reads the stream to its end and closes it. */
fun InputStream.readAll(): ByteArray = use { it.readBytes() }

/** Starts the requests of a client: each [build] gives a new [RequestBuilder]. */
class HttpClientBuilder {
    fun build(): RequestBuilder = RequestBuilder()
}

/** A request's parts while it is being built. */
class RequestBuilder {
    val url: HttpUrl.Builder = HttpUrl.Builder()
}

internal object UrlParser {
    /** Sets each part of [urlString] on [url]; throws IllegalArgumentException for a string that is no http(s) URL. */
    fun parseInto(url: HttpUrl.Builder, urlString: String) {
        val parsed = urlString.toHttpUrl()
        url.scheme(parsed.scheme).encodedUsername(parsed.encodedUsername).encodedPassword(parsed.encodedPassword)
            .host(parsed.host).port(parsed.port).encodedPath(parsed.encodedPath)
            .encodedQuery(parsed.encodedQuery).encodedFragment(parsed.encodedFragment)
    }
}
