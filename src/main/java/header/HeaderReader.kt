/*
 * Declares unsigned reads, bulk reads and skips over a byte source, plus the IOException to use
 * when input runs out early.
 */
package header

import java.io.IOException

interface HeaderReader {
    fun readUInt16(): Int

    fun readUInt8(): Short

    fun readBytes(i: Int, buffer: ByteArray): Int

    fun skip(j: Long): Long
}

class EndOfStreamException : IOException("Unexpected end of stream")
