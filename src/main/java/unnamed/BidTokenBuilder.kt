package unnamed

/** Builds the client signals sent with a bid token, and encodes the token's payload. */
interface BidTokenBuilder {
    fun buildClientSignals(clientSignals: ClientSignals, bidTokenConfig: BidTokenConfig): Signals

    fun encodeBidToken(bidTokenComponents: ByteArray, secret: ByteArray): ByteArray
}
