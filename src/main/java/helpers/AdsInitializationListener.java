/*
 * Logs once the Mobile Ads SDK reports that initialization has finished; the status of each
 * adapter is not inspected.
 */
package helpers;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import services.AppServices;

public final class AdsInitializationListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        AppServices.log("Mobile Ads initialized");
    }
}
