/*
 * Keeps one app-open ad that is loaded when the manager is built, shown on request and reloaded
 * after it closes. The isShowing flag makes a request while an ad is on screen do nothing.
 */
package helpers;

import android.app.Activity;
import android.app.Application;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.pridatra.scriptpatcher.R;

/** The app-open ad shown when the process comes to the foreground. */
public final class AppOpenAdManager implements MaxAdListener {
    public final MaxAppOpenAd appOpenAd;
    /**
     * True from showAd until onAdHidden.
     */
    public boolean isShowing;

    public AppOpenAdManager(Application application) {
        appOpenAd = new MaxAppOpenAd(application.getString(R.string.app_open_ad_unit), application);
        // Set before the first load, so the listener receives every event, including that load's.
        appOpenAd.setListener(this);
        appOpenAd.loadAd();
    }

    /** Shows a loaded ad over the activity (none for a null activity or while one shows); without one, loads one. */
    public void showAdIfAvailable(Activity activity) {
        if (isShowing) {
            return;
        }
        if (!appOpenAd.isReady()) {
            // A request with no ready ad only starts a load. onAdLoaded shows nothing, so the ad
            // appears on a later request.
            appOpenAd.loadAd();
        } else if (activity != null) {
            isShowing = true;
            appOpenAd.showAd();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        isShowing = false;
        // Reloads at once, so the next foregrounding can find an ad ready.
        appOpenAd.loadAd();
    }
}
