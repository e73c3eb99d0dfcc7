// Stand-in for an internal client of play-services-base (not served here): its connection d, null when it has none.
package com.google.android.gms.common.api.internal

class zabe(var d: Connection?) {
    class Connection(var open: Boolean) {
        fun b() = open
    }
}
