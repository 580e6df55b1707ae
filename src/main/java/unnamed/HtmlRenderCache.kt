package unnamed

/** Renders made for HTML resources, by resource id. */
object HtmlRenderCache {
    val renders = mutableMapOf<String, Any>()
}
