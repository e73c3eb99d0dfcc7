/*
 * Wraps a flow sink so that an emission after release fails at once instead of reaching the sink.
 */
package collector

import continuation.BaseContinuation
import coroutine.Resumable
import flow.FlowSink

/** Hands each emitted value to the sink, until it is released. */
class CheckedCollector(private val sink: FlowSink, val context: Any?) : BaseContinuation(), FlowSink {
    override fun emit(value: Any?, continuation: Resumable): Any? {
        // check throws IllegalStateException with this message once releaseIntercepted has run.
        check(!released) { "Flow emitted after its collection ended" }
        // Returns whatever the sink returns, including a suspension marker, unchanged.
        return sink.emit(value, continuation)
    }
}
