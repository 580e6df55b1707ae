/*
 * Tracks whether any network offers internet access and reports changes to a listener.
 * Construction registers a callback for internet-capable networks, each availability or loss event
 * recomputes the overall state, and shutdown unregisters the callback.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
internal class ConnectivityMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: ConnectivityChecker.Listener
) : ConnectivityChecker {

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            updateState(network, true)
        }

        override fun onLost(network: Network) {
            updateState(network, false)
        }
    }

    init {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, callback)
    }

    override val isConnected: Boolean
        get() {
            // Computed fresh on each read from every network's current capabilities; nothing is
            // cached.
            return connectivityManager.allNetworks.any { isOnline(it) }
        }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(callback)
    }

    private fun updateState(
        touchedNetwork: Network,
        touchedIsOnline: Boolean
    ) {
        // The event's own network takes its state from the event rather than a capability lookup,
        // so a lost network counts as offline.
        val newIsConnected = connectivityManager.allNetworks.any {
            if (it == touchedNetwork) touchedIsOnline
            else isOnline(it)
        }
        listener.onChanged(newIsConnected)
    }

    private fun isOnline(network: Network): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // A network with no reported capabilities counts as offline.
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
