package unnamed

interface Keyer<T> {
    /**
     * Returns the key for [data] with the given [options], or null.
     */
    fun keyFor(data: T, options: Options): String?
}
