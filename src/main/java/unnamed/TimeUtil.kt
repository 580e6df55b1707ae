package unnamed

object TimeUtil {
    // Milliseconds from the given moment until now.
    fun elapsedSince(startMillis: Long): Long = System.currentTimeMillis() - startMillis
}
