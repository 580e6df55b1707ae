package unnamed

/** The outcome of a network call; a failure names its kind. */
sealed class NetworkResult {
    class ErrorResult(val type: ErrorType) : NetworkResult() {
        enum class ErrorType { UnknownHost, Socket, SslHandshake, Io, Security, Media, NumberFormat, Other }
    }
}
