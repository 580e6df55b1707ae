package unnamed

/** What the server asks the bid token to carry. */
data class BidTokenConfig(
    val isBootTimeEnabled: Boolean,
)
