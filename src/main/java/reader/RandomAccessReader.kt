/*
 * Declares positioned reads: close, a bulk read, and get and set of the position.
 */
package reader

interface RandomAccessReader {
    fun close()

    /** Reads exactly i bytes into the buffer. */
    fun readFully(i: Int, buffer: ByteArray): Int

    fun getPosition(): Long

    fun setPosition(j: Long)
}
