/*
 * Runs the launched app under Robolectric and checks its ads and consent: the splash hold time, a
 * consent success that must not start mobile ads twice, consent errors written to the log,
 * interstitials that run their action after being dismissed, and the app-open ad shown on coming
 * to the foreground. Delays and ad callbacks advance as each test idles the main looper.
 */
package com.pridatra.scriptpatcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;

import callbacks.IndexedCallback;
import callbacks.IndexedTargetCallback;
import com.google.android.ump.FormError;
import helpers.AppOpenAdManager;
import helpers.InterstitialAdManager;
import java.time.Duration;
import org.junit.Test;

public class AdsTest extends AppTest {
    @Test
    public void theSplashScreenStaysForFourSeconds() {
        launch();
        // At 3900 ms the splash must still be held; the next 100 ms reaches 4000 ms and must
        // release it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertTrue(new IndexedCallback(28).shouldKeepOnScreen());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(new IndexedCallback(28).shouldKeepOnScreen());
    }

    @Test
    public void afterConsentMobileAdsStartOnceAndTheBannerLoads() {
        MainActivity activity = launch();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.mobileAdsInitialized.get());
        // Mobile ads were initialised at launch, so this later consent success must leave the
        // initialisation count at one.
        new IndexedTargetCallback(activity, 6).onConsentInfoUpdateSuccess();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, logged("MobileAds", "Initialized for MainActivity"));
        assertTrue(fragment(activity).binding.adView.getBackground() instanceof ColorDrawable);
    }

    @Test
    public void consentErrorsAreLogged() {
        // The failure is expected in the log as its code, a colon and its message.
        new IndexedCallback(29).onConsentInfoUpdateFailure(new FormError(2, "offline"));
        assertEquals(1, logged("Consent", "2: offline"));
        new IndexedTargetCallback(launch(), 6).onConsentFormDismissed(new FormError(3, "no form"));
        assertEquals(1, logged("Consent", "3: no form"));
    }

    @Test
    public void anInterstitialRunsTheActionOnceHiddenAndLoadsAgain() {
        launch();
        InterstitialAdManager ads = InterstitialAdManager.instance;
        assertTrue(ads.isLoaded);
        boolean[] ran = {false};
        ads.showAdThen(() -> ran[0] = true);
        // The ad shows at once, but the action waits for its dismissal, which happens on the idle
        // below.
        assertTrue(ads.isShowing && !ran[0]);
        shadowOf(getMainLooper()).idle();
        assertTrue(ran[0] && !ads.isShowing && ads.isLoaded);

        // With no ad ready, the action runs at once.
        ran[0] = false;
        new InterstitialAdManager().showAdThen(() -> ran[0] = true);
        assertTrue(ran[0]);
    }

    @Test
    public void theAppOpenAdShowsWhenTheAppComesToTheForeground() {
        MainActivity activity = launch();
        MyApplication application = MyApplication.instance;
        AppOpenAdManager ads = application.appOpenAdManager;
        assertTrue(ads.appOpenAd.isReady());
        // With no current activity, coming to the foreground must leave the ad unshown and ready.
        application.currentActivity = null;
        application.onStart(null);
        assertTrue(ads.appOpenAd.isReady());
        application.currentActivity = activity;
        application.onStart(null);
        // A shown ad is used up, and once the idle dismisses it a fresh one is ready again.
        assertTrue(ads.isShowing && !ads.appOpenAd.isReady());
        shadowOf(getMainLooper()).idle();
        assertTrue(!ads.isShowing && ads.appOpenAd.isReady());
    }
}
