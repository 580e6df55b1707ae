package unnamed

import android.content.Context
import android.content.SharedPreferences
import okhttp3.internal.connection.StoredValueNames

/** A preferences file of the app, read through [of] (the game's stored values) and written through [edit]. */
class PreferenceStore(private val prefs: SharedPreferences) {
    fun getString(key: String): String? = prefs.getString(key, null)

    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    /**
     * Puts values into a file; [commit] writes them. Values are kept as text, the form in which the game reads
     * stored values (AppState.getString), so no value clashes in type with a string kept under the same key.
     */
    class Editor(private val editor: SharedPreferences.Editor) {
        fun put(key: String, value: Any) = apply { editor.putString(key, value.toString()) }

        fun commit() = editor.commit()
    }

    companion object {
        fun of(context: Context) = PreferenceStore(context.getSharedPreferences(StoredValueNames.File.INSTANCE.name(), Context.MODE_PRIVATE))

        fun edit(name: String) =
            Editor(AppContextProvider.get().getSharedPreferences(name, Context.MODE_PRIVATE).edit())
    }
}
