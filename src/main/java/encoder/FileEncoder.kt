/*
 * Declares an options type and an encoder that takes an object, a file and options and returns a
 * Boolean.
 */
package encoder

import java.io.File

class EncodeOptions

interface FileEncoder {
    fun encode(obj: Any?, file: File?, options: EncodeOptions?): Boolean
}
