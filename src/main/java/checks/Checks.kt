/*
 * A null check that throws a bare NullPointerException with no message and returns normally
 * otherwise.
 */
package checks

object Checks {
    fun requireNonNull(value: Any?) {
        if (value == null) throw NullPointerException()
    }
}
