package unnamed

/** Told by [AdjustManager] when the attribution is ready. */
fun interface Listener {
    fun onReady()
}
