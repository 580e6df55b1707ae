package unnamed

import android.content.Context

/** The application context, set by whatever starts first. */
object AppContextProvider {
    private lateinit var context: Context

    fun set(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun get(): Context = context
}
