// Stand-in for AppLovin MAX's ad and listener types (not served here).
package com.applovin.mediation

class MaxAd(val adUnitId: String)

/**
 * Unlike AppLovin's listener, it has no click or failure callbacks.
 */
interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)

    fun onAdDisplayed(ad: MaxAd)

    fun onAdHidden(ad: MaxAd)
}
