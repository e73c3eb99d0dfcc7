/*
 * The continuation type that CollectFrame implements and that flow sinks receive, so suspended
 * work can be resumed.
 */
package coroutine

/** A continuation: the context it runs in, and how it is resumed with a result (a Throwable for a failure). */
interface Resumable {
    val context: Any?

    fun resumeWith(result: Any?)
}
