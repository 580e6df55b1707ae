/*
 * Holds a bid token together with its public key and BidTokenConfig.
 */
package unnamed

data class BidTokenResponseComponents(
    val bidToken: String,
    val publicKey: String,
    val bidTokenConfig: BidTokenConfig,
)
