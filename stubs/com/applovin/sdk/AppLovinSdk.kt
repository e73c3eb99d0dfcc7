// Stand-in for the AppLovin SDK (not served here): initialization completes at once, on the main looper.
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppLovinSdkConfiguration

class AppLovinSdk private constructor() {
    var mediationProvider: String? = null

    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    companion object {
        private val sdk = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context) = sdk

        @JvmStatic
        fun initializeSdk(context: Context, listener: SdkInitializationListener) {
            // Always succeeds with an empty configuration, and the context is ignored.
            Handler(Looper.getMainLooper()).post { listener.onSdkInitialized(AppLovinSdkConfiguration()) }
        }
    }
}
