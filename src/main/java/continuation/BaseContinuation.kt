/*
 * A base with a one-way released flag: only releaseIntercepted sets it, and nothing sets it back.
 */
package continuation

open class BaseContinuation {
    var released = false
        private set

    /** Done with: nothing may run through it any more. */
    fun releaseIntercepted() {
        released = true
    }
}
