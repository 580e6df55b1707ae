/*
 * Checks ConnectivityMonitor against Robolectric's shadow ConnectivityManager. The monitor
 * registers exactly one network callback, reports lost and available as false and true to its
 * lambda, unregisters on shutdown, and reads isConnected from the network's current capabilities.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ConnectivityMonitorTest {

    @Test
    fun reportsNetworkLostAndRegained() {
        val cm = RuntimeEnvironment.getApplication()
            .getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork!!
        // The INTERNET capability makes the active network count as connected, so isConnected
        // starts true.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(network, caps)

        val heard = mutableListOf<Boolean>()
        val monitor = ConnectivityMonitor(cm) { heard += it }
        assertTrue(monitor.isConnected)

        // single() fails unless the monitor registered exactly one callback.
        val callback = shadowOf(cm).networkCallbacks.single()
        callback.onLost(network)
        callback.onAvailable(network)
        assertEquals(listOf(false, true), heard)

        monitor.shutdown()
        assertTrue(shadowOf(cm).networkCallbacks.isEmpty())
        // After shutdown, isConnected still follows the manager's capabilities: removing INTERNET
        // turns it false.
        shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        assertFalse(monitor.isConnected)
    }
}
