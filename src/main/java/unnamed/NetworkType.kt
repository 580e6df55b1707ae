/*
 * A closed set of connection states, where only the cellular state carries a carrier name.
 */
package unnamed

sealed class NetworkType {
    class Cellular(private val carrier: String): NetworkType() {
        public fun getCarrierName(): String = carrier
    }
    object Wifi: NetworkType()
    object NoNetwork: NetworkType()
}
