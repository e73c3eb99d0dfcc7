// Stand-in for Firebase Analytics (not served here): events go to the measurement client stand-in, which logs them.
package com.google.firebase.analytics

import android.content.Context
import com.google.android.gms.internal.measurement.zzdv

class FirebaseAnalytics private constructor(@JvmField val a: zzdv) {
    companion object {
        @JvmStatic
        fun getInstance(context: Context) = FirebaseAnalytics(zzdv())
    }
}
