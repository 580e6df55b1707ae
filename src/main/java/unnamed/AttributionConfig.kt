/*
 * An attribution summary that can be built only through ConfigBuilder, as the constructor is
 * private.
 */
package unnamed

/** The attribution summary that [AttributionStore] keeps: package, adgroup, network and campaign. */
class AttributionConfig private constructor(
    val packageName: String,
    val adgroup: String,
    val network: String,
    val campaign: String
) {
    /**
     * Any field left unset builds as an empty string, so build never fails; each setter returns
     * the builder for chaining.
     */
    class ConfigBuilder {
        private var packageName = ""
        private var adgroup = ""
        private var network = ""
        private var campaign = ""

        fun packageName(value: String) = apply { packageName = value }

        fun adgroup(value: String) = apply { adgroup = value }

        fun network(value: String) = apply { network = value }

        fun campaign(value: String) = apply { campaign = value }

        fun build() = AttributionConfig(packageName, adgroup, network, campaign)
    }
}
