/*
 * Declares a single callback that takes an origin, a Bundle and an event name, any of which may be
 * null.
 */
package events

import android.os.Bundle

interface EventHandler {
    fun onEvent(origin: String?, bundle: Bundle?, eventName: String?)
}
