// Stand-in for an internal interface of play-services-base (not served here).
package com.google.android.gms.common.internal

interface zaj {
    fun isConnected(): Boolean
}
