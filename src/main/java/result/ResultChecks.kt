/*
 * Lets a caller rethrow a failure stored in place of a value; null or any other value passes
 * through untouched.
 */
package result

object ResultChecks {
    /** A result that is a Throwable is a failure, thrown here. */
    fun throwOnFailure(result: Any?) {
        if (result is Throwable) throw result
    }
}
