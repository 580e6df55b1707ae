/*
 * Lets the game request values by key and ad id, invoke actions, set params and hear config
 * updates through one interface. Every member delegates to AdViewListenerDefaults. There, every
 * getter answers null and every setter or action does nothing, so a caller must treat null as no
 * answer. The one default with an effect is onConfigUpdate, which stores the response through
 * ConfigStore using the context from AppContextProvider. That provider must be set before a config
 * update reaches a listener that keeps this default.
 */
package unnamed

import org.json.JSONObject

/**
 * What the game asks by key (and ad id) and what it hears back; also the game's own listener.
 * Each member has a default body in [AdViewListenerDefaults], so an implementation overrides only what it does.
 */
interface AdViewListener {
    /**
     * A null result means the implementation gave no answer, which is also what every default
     * returns.
     */
    fun getStringValue(key: String, i: Int, name: String?): String? = AdViewListenerDefaults.getStringValue(this, key, i, name)
    fun getIntValue(key: String, i: Int, name: String?): Int? = AdViewListenerDefaults.getIntValue(this, key, i, name)
    fun getLongValue(key: String, i: Int, name: String?): Long? = AdViewListenerDefaults.getLongValue(this, key, i, name)
    fun getFloatValue(key: String, i: Int, name: String?): Float? = AdViewListenerDefaults.getFloatValue(this, key, i, name)
    fun getBooleanValue(key: String, i: Int, name: String?): Boolean? = AdViewListenerDefaults.getBooleanValue(this, key, i, name)
    fun getDoubleValue(key: String, i: Int, name: String?): Double? = AdViewListenerDefaults.getDoubleValue(this, key, i, name)
    /**
     * Unlike the value getters, this getter takes its optional string before the int.
     */
    fun getBooleanOption(key: String, value: String?, i: Int): Boolean? = AdViewListenerDefaults.getBooleanOption(this, key, value, i)
    fun invokeAction(key: String, value: Int, extra: String?) = AdViewListenerDefaults.invokeAction(this, key, value, extra)
    fun setValue(key: String, value: Int, flag: Boolean, name: String, obj: Any?) = AdViewListenerDefaults.setValue(this, key, value, flag, name, obj)

    /**
     * The param group is keyed by adId; the default getters ignore the default string and return
     * null rather than parsing it.
     */
    fun getBooleanParam(key: String, adId: Int, value: String?): Boolean? = AdViewListenerDefaults.getBooleanParam(this, key, adId, value)
    fun setBooleanParam(key: String, adId: Int, value: Boolean, extra: String?) = AdViewListenerDefaults.setBooleanParam(this, key, adId, value, extra)
    fun getLocalIntegerParam(k: String, adId: Int, default: String?): Int? = AdViewListenerDefaults.getLocalIntegerParam(this, k, adId, default)
    fun getLocalLongParam(k: String, adId: Int, default: String?): Long? = AdViewListenerDefaults.getLocalLongParam(this, k, adId, default)
    fun getLocalDoubleParam(k: String, adId: Int, default: String?): Double? = AdViewListenerDefaults.getLocalDoubleParam(this, k, adId, default)
    fun getLocalFloatParam(k: String, adId: Int, default: String?): Float? = AdViewListenerDefaults.getLocalFloatParam(this, k, adId, default)
    fun getLocalObjectParam(k: String, adId: Int, default: String?): Any? = AdViewListenerDefaults.getLocalObjectParam(this, k, adId, default)
    fun getLocalStringParam(k: String, adId: Int, default: String?): String? = AdViewListenerDefaults.getLocalStringParam(this, k, adId, default)
    /**
     * Here the default string comes before adId, the same order as getBooleanOption.
     */
    fun getLocalBooleanParam(k: String, default: String?, adId: Int): Boolean? = AdViewListenerDefaults.getLocalBooleanParam(this, k, default, adId)
    fun setLocalStringParam(k: String, adId: Int, str: String?) = AdViewListenerDefaults.setLocalStringParam(this, k, adId, str)
    /**
     * The default ignores isRemote along with the value, so nothing is stored unless an
     * implementation does it.
     */
    fun setParam(k: String, adId: Int, isRemote: Boolean, default: String?, v: Any?) = AdViewListenerDefaults.setParam(this, k, adId, isRemote, default, v)
    /**
     * Overriding this replaces the default storing of the response; an override that still wants
     * the response kept must call ConfigStore.setRemoteConfig itself.
     */
    fun onConfigUpdate(response: JSONObject) = AdViewListenerDefaults.onConfigUpdate(this, response)
}

/** The default bodies of [AdViewListener]: no answer, no action; a config update is kept as the remote config. */
object AdViewListenerDefaults {
    /**
     * Every getter default returns null whatever the listener or arguments.
     */
    fun getStringValue(listener: AdViewListener, key: String, i: Int, name: String?): String? = null
    fun getIntValue(listener: AdViewListener, key: String, i: Int, name: String?): Int? = null
    fun getLongValue(listener: AdViewListener, key: String, i: Int, name: String?): Long? = null
    fun getFloatValue(listener: AdViewListener, key: String, i: Int, name: String?): Float? = null
    fun getBooleanValue(listener: AdViewListener, key: String, i: Int, name: String?): Boolean? = null
    fun getDoubleValue(listener: AdViewListener, key: String, i: Int, name: String?): Double? = null
    fun getBooleanOption(listener: AdViewListener, key: String, value: String?, i: Int): Boolean? = null
    fun invokeAction(listener: AdViewListener, key: String, value: Int, extra: String?) {}
    fun setValue(listener: AdViewListener, key: String, value: Int, flag: Boolean, name: String, obj: Any?) {}

    fun getBooleanParam(listener: AdViewListener, key: String, adId: Int, value: String?): Boolean? = null
    fun setBooleanParam(listener: AdViewListener, key: String, adId: Int, value: Boolean, extra: String?) {}
    fun getLocalIntegerParam(listener: AdViewListener, k: String, adId: Int, default: String?): Int? = null
    fun getLocalLongParam(listener: AdViewListener, k: String, adId: Int, default: String?): Long? = null
    fun getLocalDoubleParam(listener: AdViewListener, k: String, adId: Int, default: String?): Double? = null
    fun getLocalFloatParam(listener: AdViewListener, k: String, adId: Int, default: String?): Float? = null
    fun getLocalObjectParam(listener: AdViewListener, k: String, adId: Int, default: String?): Any? = null
    fun getLocalStringParam(listener: AdViewListener, k: String, adId: Int, default: String?): String? = null
    fun getLocalBooleanParam(listener: AdViewListener, k: String, default: String?, adId: Int): Boolean? = null
    fun setLocalStringParam(listener: AdViewListener, k: String, adId: Int, str: String?) {}
    fun setParam(listener: AdViewListener, k: String, adId: Int, isRemote: Boolean, default: String?, v: Any?) {}

    /**
     * Persists the whole response as the remote config, replacing any earlier one.
     * AppContextProvider.get throws if no context was set, since its field is lateinit.
     */
    fun onConfigUpdate(listener: AdViewListener, response: JSONObject) {
        ConfigStore.setRemoteConfig(AppContextProvider.get(), response)
    }
}
