/*
 * Acts for a fragment when two things finish. A finished config update reloads the promoted apps,
 * and a started AppLovin SDK loads the banner ad.
 */
package helpers;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pridatra.scriptpatcher.FirstFragment;

/** The end of a config fetch and activation (either outcome), and the end of AppLovin's start. */
public final class FragmentCallbacks implements OnCompleteListener<Boolean>, AppLovinSdk.SdkInitializationListener {
    private final FirstFragment fragment;

    public FragmentCallbacks(FirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Runs whether the task succeeded or failed. The null check skips the work when the
        // fragment has no binding.
        if (fragment.binding != null) {
            fragment.loadPromoApps();
        }
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        if (fragment.binding != null) {
            // The same binding check keeps a late SDK callback from touching views that are not
            // there.
            fragment.binding.adView.loadAd();
        }
    }
}
