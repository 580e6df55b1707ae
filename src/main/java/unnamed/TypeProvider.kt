/*
 * Lets implementers supply a Class object through one getter.
 */
package unnamed

interface TypeProvider {
    fun getType(): Class<*>
}
