/*
 * Manages one interstitial ad through three flags: isPending while a load runs, isLoaded once an
 * ad is ready, and isShowing while one is on screen. showAdThen runs the given action at once when
 * no ad can show. Otherwise the action runs after the ad is hidden, and hiding also starts the
 * next load.
 */
package helpers;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

/** The one interstitial ad, shown before a control's action. */
public final class InterstitialAdManager implements MaxAdListener {
    /**
     * Not set here. interstitialAd must also be assigned before loadAd or showAdThen, which use it
     * without a null check.
     */
    public static InterstitialAdManager instance;
    public boolean isLoaded;
    public boolean isShowing;
    /** A load is under way. */
    public boolean isPending;
    public MaxInterstitialAd interstitialAd;
    public Activity activity;
    private Runnable next;

    public void loadAd() {
        // Keeps a second load from starting while one is under way; isPending clears only in
        // onAdLoaded.
        if (!isPending) {
            isPending = true;
            interstitialAd.loadAd();
        }
    }

    /** Shows the ad when one is ready and runs next once it is hidden; else runs next at once. */
    public void showAdThen(Runnable next) {
        if (!isLoaded || isShowing) {
            next.run();
            return;
        }
        this.next = next;
        // Cleared before showing, so the same ad is not offered twice.
        isLoaded = false;
        isShowing = true;
        interstitialAd.showAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        isPending = false;
        isLoaded = true;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        isShowing = false;
        // Reloads before running the action, so a request the action makes may find the next ad
        // pending.
        loadAd();
        Runnable action = next;
        // Cleared before running, so an action that calls showAdThen again stores its new next
        // without that being wiped.
        next = null;
        if (action != null) {
            action.run();
        }
    }
}
