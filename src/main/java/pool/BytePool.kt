/*
 * Hands out the first free array that is large enough, which may be longer than asked for; when
 * none fits, it makes a new one.
 */
package pool

/** Lends byte arrays and takes them back, so that one array serves many uses. */
class BytePool {
    private val free = ArrayList<ByteArray>()

    /** An array of at least size bytes; type is ByteArray's class. */
    @Synchronized
    fun get(size: Int, type: Class<*>): Any {
        // First fit: with free arrays of 8 and 64 bytes, a request for 16 gets the 64-byte one.
        val i = free.indexOfFirst { it.size >= size }
        return if (i >= 0) free.removeAt(i) else ByteArray(size)
    }

    @Synchronized
    fun put(array: Any) {
        // Anything that is not a ByteArray throws ClassCastException.
        free.add(array as ByteArray)
    }
}
