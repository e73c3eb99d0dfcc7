// Stand-in for the measurement service internals of Firebase Analytics (not served here): its log, its event
// recorder and its session bookkeeping, kept in memory.
package com.google.android.gms.measurement.internal

import android.os.Bundle
import android.util.Log

interface zzgg

/** One logger: writes messages and their arguments at its priority. */
class zzgk(private val priority: Int) {
    fun a(arg: Any?, message: String?) = d("$message: $arg")

    fun b(arg: Any?, message: String?, arg2: Any?) = d("$message: $arg, $arg2")

    fun c(arg: Any?, message: String?, arg2: Any?, arg3: Any?) = d("$message: $arg, $arg2, $arg3")

    fun d(message: String?) {
        Log.println(priority, "FA", message.toString())
    }
}

/** The log: loggers by level (h-j errors, k-m warnings, n info, o debug, p verbose). */
class zzhg {
    val h = zzgk(Log.ERROR)
    val i = zzgk(Log.ERROR)
    val j = zzgk(Log.ERROR)
    val k = zzgk(Log.WARN)
    val l = zzgk(Log.WARN)
    val m = zzgk(Log.WARN)
    val n = zzgk(Log.INFO)
    val o = zzgk(Log.DEBUG)
    val p = zzgk(Log.VERBOSE)

    fun zzj() = this

    fun n(level: Int) = Log.isLoggable("FA", level)
}

/** The service: its app id (c), log (k) and event recorder; e() tells whether it is enabled. */
class zzhw(var c: String?, val k: zzhg, var enabled: Boolean = true) {
    private val recorder = zzjk()

    fun e() = enabled

    fun j() = recorder

    companion object {
        fun c(log: zzhg?) = checkNotNull(log) { "Component not created" }
    }
}

enum class zzjb(val code: Char) { UNINITIALIZED('-'), DENIED('0'), GRANTED('1') }

object zzjc {
    fun b(code: Char) = zzjb.values().firstOrNull { it.code == code } ?: zzjb.UNINITIALIZED
}

/** Records events and user properties. */
class zzjk {
    val events = ArrayList<String>()
    val properties = HashMap<String, Any?>()

    fun y(origin: String, name: String, params: Bundle?, z: Boolean, z2: Boolean, time: Long) = m(time, params, origin, name)

    fun m(time: Long, params: Bundle?, origin: String, name: String) {
        events += name
        Log.v("FA", "Logging event: origin=$origin, name=$name, params=$params")
    }

    fun n(time: Long, value: Any?, origin: String, name: String) {
        properties[name] = value
    }

    /** The session has ended: its properties go. */
    fun o() = properties.clear()
}

/** Session bookkeeping over the service b. */
class zznb(val b: Any) {
    class Value<T>(private var value: T) {
        fun a() = value

        fun a(v: T) {
            value = v
        }

        fun b() = value

        fun b(v: T) {
            value = v
        }
    }

    class Prefs {
        val startPending = Value(false)
        val lastActiveTime = Value(0L)
        val sessionId = Value(0L)
        val referrer = Value<String?>(null)
        var sessionTimeout = 1_800_000L

        fun hasTimedOut(now: Long) = now - lastActiveTime.b() > sessionTimeout
    }

    private val prefs = Prefs()

    fun c() = prefs

    /** Thread checks: the stand-in runs on any thread. */
    fun e() {}

    fun m() {}

    fun f() = (b as zzhw).j()

    fun zzj() = (b as zzhw).k
}
