package unnamed

internal fun HttpClientBuilder.configureRequest(
    block: fn0.() -> Unit
): fn0 {
    return build().apply(block)
}

fun RequestBuilder.setUrl(urlString: String) {
    UrlParser.parseInto(url, urlString)
}
