package com.applovin.impl.sdk.utils

import org.json.JSONObject

/** The extras JSON as the parameter map the ads take; blank or unparseable JSON gives no parameters. */
object ExtrasParams {
    fun fromJson(json: String): Map<String, Any> {
        val obj = runCatching { JSONObject(json) }.getOrNull() ?: return emptyMap()
        return obj.keys().asSequence().associateWith { obj.get(it) }
    }
}
