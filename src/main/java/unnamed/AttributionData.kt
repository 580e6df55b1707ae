package unnamed

import org.json.JSONObject

/** An attribution as it arrives: the package it names, network, adgroup, campaign and the whole of it as JSON. */
class AttributionData(
    val packageName: String,
    val network: String,
    val adgroup: String,
    val campaign: String,
    val payload: JSONObject
)
