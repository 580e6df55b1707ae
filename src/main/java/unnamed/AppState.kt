package unnamed

import android.app.ActivityManager
import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.internal.connection.StoredValueNames

/**
 * The game's stored values, the app's memory and update time, and refreshes of the stored values:
 * a refresh reads them on the main thread, telling each registered callback how many it has read, then that it finished.
 */
object AppState {
    private const val PRIVACY_ACCEPTED = "privacy_accepted"
    private const val OPTED_OUT = "opted_out"

    private val callbacks = CopyOnWriteArrayList<ProgressCallback>()
    private val history = CopyOnWriteArrayList<Int>()

    @Volatile
    private var active = false

    val instance: AppState
        get() = this

    private fun prefs(context: Context = AppContextProvider.get()) =
        context.getSharedPreferences(StoredValueNames.File.INSTANCE.name(), Context.MODE_PRIVATE)

    fun getString(name: String): String = prefs().getString(name, "") ?: ""

    fun getInt(name: String): Int = prefs().getInt(name, 0)

    fun getFloat(name: String): Float = prefs().getFloat(name, 0f)

    fun getBoolean(name: String): Boolean = prefs().getBoolean(name, false)

    fun checkPrivacy(context: Context): Boolean = prefs(context).getBoolean(PRIVACY_ACCEPTED, false)

    fun isOptedOut(): Boolean = prefs().getBoolean(OPTED_OUT, false)

    fun getTotalMemoryMb(): String {
        val activityManager = AppContextProvider.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }
        return (memoryInfo.totalMem / 1024 / 1024).toString()
    }

    fun lastUpdateMillis(): Long {
        val context = AppContextProvider.get()
        return context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
    }

    fun register(callback: ProgressCallback) {
        callbacks.add(callback)
    }

    fun isActive(): Boolean = active

    fun refresh() {
        active = true
        MainThreadDispatcher.post {
            val count = prefs().all.size
            for (read in 1..count) callbacks.forEach { it.onProgress(read.toLong()) }
            history.add(count)
            active = false
            callbacks.forEach { it.onFinished() }
        }
    }

    // How many values the last refresh read, "" before the first.
    fun readString(): String = history.lastOrNull()?.toString() ?: ""

    fun getCount(): Int = history.size

    fun getHistory(): List<Int>? = history.toList().ifEmpty { null }
}
