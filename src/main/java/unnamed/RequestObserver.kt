package unnamed

/** Hears when a request starts and how it ended. */
interface RequestObserver {
    fun requestStart(requestId: Int, tag: String, message: String)

    fun mrRequestResult(
        requestId: Int,
        queryId: String,
        statusCode: String,
        errorMessage: String,
        deviceId: String,
        resultCode: String
    )
}
