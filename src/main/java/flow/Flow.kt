/*
 * Declares the sink and source sides of a flow, and a frame that keeps one collect call's state
 * between suspensions. Resuming the frame re-enters collect with the frame as continuation. It
 * then passes the final result or the thrown error on to the caller's continuation.
 */
package flow

import continuation.BaseContinuation
import coroutine.Resumable
import intrinsics.SuspendState

interface FlowSink {
    fun emit(value: Any?, continuation: Resumable): Any?
}

interface FlowSource {
    fun collect(sink: FlowSink, continuation: Resumable): Any
}

/** The state of one collect call; resuming it carries the call on and then resumes its caller. */
class CollectFrame(private val source: FlowSource, private val completion: Resumable) : Resumable {
    var label = 0
    var result: Any? = null
    override val context = completion.context
    /**
     * Must be set before the first resume; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var collector: BaseContinuation

    override fun resumeWith(result: Any?) {
        this.result = result
        // Sets the sign bit and keeps the low bits; for example, label 1 becomes 0x80000001, a
        // negative int.
        label = label or Int.MIN_VALUE
        val outcome = try {
            source.collect(collector as FlowSink, this)
        } catch (e: Throwable) {
            e
        }
        // When collect suspends again, completion is left alone until a later resume of this frame
        // finishes.
        if (outcome !== SuspendState.COROUTINE_SUSPENDED) completion.resumeWith(outcome)
    }
}
