package unnamed

/** Keys of the attribution tokens in the bundled config. */
object KeyNames {
    fun appTokenKey() = "app_token"

    fun eventTokenKey() = "event_token"
}
