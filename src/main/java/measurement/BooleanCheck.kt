/*
 * Declares a single method zza that returns a Boolean.
 */
package measurement

interface BooleanCheck {
    fun zza(): Boolean
}
