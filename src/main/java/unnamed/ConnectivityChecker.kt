package unnamed

/** Tells whether the device has a network, and reports changes to its [Listener]. */
interface ConnectivityChecker {
    val isConnected: Boolean

    fun shutdown()

    fun interface Listener {
        fun onChanged(isConnected: Boolean)
    }
}
