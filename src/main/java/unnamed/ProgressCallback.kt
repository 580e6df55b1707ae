package unnamed

/** Hears the progress of an [AppState] refresh and its end. */
interface ProgressCallback {
    fun onProgress(progress: Long)

    fun onFinished()
}
