// Stand-in for SafeDK's start hook (not served here): there is nothing to watch, so it only notes the start.
package com.safedk.android.internal

import android.app.Application
import android.util.Log

object DexBridge {
    @JvmStatic
    fun appClassOnCreateBefore(application: Application) {
        Log.d("SafeDK", "Application start: " + application.javaClass.name)
    }
}
