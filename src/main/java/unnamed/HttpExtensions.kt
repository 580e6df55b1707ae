/*
 * Starts a fresh request and applies the block to it; setUrl parses a string into that request's
 * URL builder.
 */
package unnamed

internal fun HttpClientBuilder.configureRequest(
    block: RequestBuilder.() -> Unit
): RequestBuilder {
    return build().apply(block)
}

fun RequestBuilder.setUrl(urlString: String) {
    UrlParser.parseInto(url, urlString)
}
