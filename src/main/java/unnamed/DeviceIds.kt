package unnamed

import android.app.Activity
import android.content.Context
import android.provider.Settings
import org.json.JSONObject

/** The bundled config, the extras the activity was started with, and the device id. */
object DeviceIds {
    private const val CONFIG_FILE = "config.json"

    // The bundled config (an asset), or null when it can't be read.
    fun readConfig(context: Context): JSONObject? = try {
        context.assets.open(CONFIG_FILE).bufferedReader().use { JSONObject(it.readText()) }
    } catch (e: Exception) {
        null
    }

    fun loadConfig(context: Context): JSONObject? = readConfig(context)

    // The current activity's intent extras as JSON, null without extras; throws when the context is no activity.
    fun getExtras(context: Context): JSONObject? {
        val extras = (context as Activity).intent?.extras ?: return null
        val json = JSONObject()
        for (key in extras.keySet()) {
            @Suppress("DEPRECATION")
            json.put(key, JSONObject.wrap(extras.get(key)))
        }
        return json
    }

    fun getExtraValue(context: Context, name: String): Any? = getExtras(context)?.opt(name)

    // The device's Android id, folded to an int.
    fun getDeviceId(context: Context): Int =
        (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "").hashCode()
}
