// Stand-in for AppLovin MAX's ads (not served here): a load reports loaded, a show reports displayed and then
// hidden, on the main looper; a loaded banner shows a plain placeholder.
package com.applovin.mediation.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener

class MaxAdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Only colors the view; unlike AppLovin's, it requests no ad.
     */
    fun loadAd() {
        setBackgroundColor(0xFFFFC107.toInt())
    }
}

open class MaxInterstitialAd(private val adUnitId: String, context: Context) {
    private val main = Handler(Looper.getMainLooper())
    private var listener: MaxAdListener? = null
    private var loaded = false

    fun setListener(listener: MaxAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        main.post {
            loaded = true
            listener?.onAdLoaded(MaxAd(adUnitId))
        }
    }

    fun isReady() = loaded

    fun showAd() {
        if (!loaded) return
        loaded = false
        main.post {
            listener?.onAdDisplayed(MaxAd(adUnitId))
            listener?.onAdHidden(MaxAd(adUnitId))
        }
    }
}

class MaxAppOpenAd(adUnitId: String, context: Context) : MaxInterstitialAd(adUnitId, context)
