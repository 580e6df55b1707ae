// Stand-in for the attribution SDK's event: its token, callback parameters and revenue.
package com.adjust.sdk

class AdjustEvent(val eventToken: String) {
    val callbackParameters = linkedMapOf<String, String>()
    var revenue: Double? = null
        private set
    var currency: String? = null
        private set

    fun addCallbackParameter(key: String, value: String) {
        callbackParameters[key] = value
    }

    fun setRevenue(revenue: Double, currency: String) {
        this.revenue = revenue
        this.currency = currency
    }
}
