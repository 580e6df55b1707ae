package unnamed

import android.content.Context
import android.content.SharedPreferences

/** A preferences file of the app, written through [edit]. */
class PreferenceStore {
    /**
     * Puts values into a file; [commit] writes them. Values are kept as text, the form in which the game reads
     * stored values (AppState.getString), so no value clashes in type with a string kept under the same key.
     */
    class Editor(private val editor: SharedPreferences.Editor) {
        fun put(key: String, value: Any) = apply { editor.putString(key, value.toString()) }

        fun commit() = editor.commit()
    }

    companion object {
        fun edit(name: String) =
            Editor(AppContextProvider.get().getSharedPreferences(name, Context.MODE_PRIVATE).edit())
    }
}
