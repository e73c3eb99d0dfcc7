/*
 * Consent and update callbacks bound to one target, which each method casts to the type it
 * expects. The consent path goes in three steps. The info update succeeds, the form is loaded and
 * shown if required, and on its dismissal the Mobile Ads SDK is started once consent allows ads.
 * The update path acts on update info for the application and its current activity.
 */
package callbacks;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.pridatra.scriptpatcher.MainActivity;
import com.pridatra.scriptpatcher.MyApplication;

import services.PlayServiceManagerImpl;

/** Callbacks on a target: 6 (MainActivity) the consent update and form, 7 (MyApplication) the update on resume. */
public final class IndexedTargetCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentForm.OnConsentFormDismissedListener, OnSuccessListener<AppUpdateInfo> {
    /**
     * Cast anew in each callback; a target of the wrong type fails with ClassCastException only
     * when that callback runs.
     */
    private final Object target;

    public IndexedTargetCallback(Object target, int index) {
        this.target = target;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Passes itself as the dismissal listener, so onConsentFormDismissed runs once the form
        // closes or when no form was required.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired((MainActivity) target, this);
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        MainActivity activity = (MainActivity) target;
        if (error != null) {
            // A form error is only logged. The ads check below still runs, because consent stored
            // earlier may already allow ads.
            new IndexedCallback(29).onConsentInfoUpdateFailure(error);
        }
        // Short-circuit order matters. canRequestAds is tested first, so the flag stays false
        // while ads are not allowed. getAndSet then lets initialize run at most once per activity,
        // even if this callback fires again.
        if (activity.consentInformation.canRequestAds() && !activity.mobileAdsInitialized.getAndSet(true)) {
            MobileAds.initialize(activity);
        }
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Only the in-progress state acts here; a fresh UPDATE_AVAILABLE is handled by
        // ActivityCallback.
        MyApplication application = (MyApplication) target;
        // An immediate update that was started earlier is brought back to the screen.
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            ((PlayServiceManagerImpl) application.updateManager).startImmediateUpdate(info, application.currentActivity);
        }
    }
}
