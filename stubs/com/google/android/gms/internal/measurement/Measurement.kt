// Stand-in for the measurement client of Firebase Analytics (not served here): it runs each call it is given,
// and an event call logs the event's name and parameters.
package com.google.android.gms.internal.measurement

import android.os.Bundle
import android.util.Log

class zzdv {
    fun f(call: Runnable) = call.run()
}

/** Logs one event. */
class B_2(client: zzdv, private val origin: String?, private val name: String, private val params: Bundle, z: Boolean) :
    Runnable {
    override fun run() {
        Log.i("FA", "Logging event: origin=${origin ?: "app"}, name=$name, params=$params")
    }
}

/** Log levels. */
enum class zzs { DEBUG, ERROR, WARN, VERBOSE, INFO }

interface zzv {
    fun k(logLevel: zzs, str: String?, list: List<Any?>, z: Boolean, z2: Boolean)
}
