package unnamed

/** An ad as the server answers it: the markup to show. */
data class AdResponse(val markup: String)
