/*
 * Persists an int base value and a JSON remote config in one private preferences file. Writes go
 * through apply, so they are asynchronous. The remote config is stored and read back as its string
 * form.
 */
package unnamed

import android.content.Context
import okhttp3.internal.cache.BuildConfig
import org.json.JSONObject

/** The base value the game sets and the remote config the listeners were last given, kept on disk. */
object ConfigStore {
    private const val FILE = "config_store"
    private const val BASE_VALUE = "base_value"
    private const val REMOTE_CONFIG = "remote_config"

    private fun prefs(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun getBaseValue(): Int = prefs(AppContextProvider.get()).getInt(BASE_VALUE, 0)

    fun setStoredInt(value: Int) {
        prefs(AppContextProvider.get()).edit().putInt(BASE_VALUE, value).apply()
    }

    fun isEnabled(): Boolean = BuildConfig.ENABLED

    /**
     * Returns null when nothing was stored; a stored string that is not valid JSON makes the
     * JSONObject constructor throw.
     */
    fun getRemoteConfig(context: Context): JSONObject? = prefs(context).getString(REMOTE_CONFIG, null)?.let(::JSONObject)

    fun setRemoteConfig(context: Context, config: JSONObject) {
        prefs(context).edit().putString(REMOTE_CONFIG, config.toString()).apply()
    }
}
