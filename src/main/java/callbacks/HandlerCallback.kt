/*
 * Runs a Runnable carried in a message's obj on the thread of the handler that uses this callback.
 */
package callbacks

import android.os.Handler
import android.os.Message

/** The callback of MultiTypeAdapter's main-looper handler (type 3): runs a Runnable sent as a message's obj. */
class HandlerCallback(target: Any, index: Int) : Handler.Callback {
    /**
     * Returns true (handled) only when obj was a Runnable; for any other message it returns false,
     * so the Handler's own handleMessage runs.
     */
    override fun handleMessage(msg: Message) = (msg.obj as? Runnable)?.run() != null
}
