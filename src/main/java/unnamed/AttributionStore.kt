package unnamed

/** Keeps the attribution summary in its own preferences file. */
object AttributionStore {
    private const val FILE = "attribution_config"

    fun save(config: AttributionConfig) {
        PreferenceStore.edit(FILE)
            .put("package_name", config.packageName)
            .put("adgroup", config.adgroup)
            .put("network", config.network)
            .put("campaign", config.campaign)
            .commit()
    }
}
