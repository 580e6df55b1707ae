package unnamed

import java.util.Locale
import java.util.UUID

/** Stored strings and flags by key, this run's session id and the default locale. */
object StringHelper {
    private val sessionId = UUID.randomUUID().toString()

    fun getString(key: String): String = AppState.getString(key)

    fun getProperty(key: String): String = getString(key)

    fun getBoolean(key: String): Boolean = AppState.getBoolean(key)

    fun getSessionId(): String = sessionId

    fun getDefault(): String = Locale.getDefault().toString()
}
