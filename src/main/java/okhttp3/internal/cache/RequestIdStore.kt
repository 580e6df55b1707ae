package okhttp3.internal.cache

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID
import unnamed.ConfigProvider

/** The request manager's store of ids, and the start of each request. */
object RequestIdStore {
    private var prefs: SharedPreferences? = null

    fun open(context: Context, config: ConfigProvider) {
        prefs = context.getSharedPreferences("request_manager", Context.MODE_PRIVATE)
    }

    /** The id kept under [key], made once. */
    fun idFor(key: String): String {
        val store = prefs ?: return ""
        return store.getString(key, null)
            ?: UUID.randomUUID().toString().also { store.edit().putString(key, it).apply() }
    }

    fun start(context: Context, requestId: Int, start: (Int) -> Unit) {
        start(requestId)
    }
}
