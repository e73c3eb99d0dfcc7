/*
 * Handles the update info fetched for an activity and starts an immediate update when one is
 * available and that type is allowed. The target is cast to the application in the constructor. A
 * wrong target therefore fails when the callback is built, not when the info arrives.
 */
package common;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.pridatra.scriptpatcher.MyApplication;

import services.PlayServiceManagerImpl;

/** 5: the update info asked for when MainActivity starts; an available immediate update is started on it. */
public final class ActivityCallback implements OnSuccessListener<AppUpdateInfo> {
    private final MyApplication application;
    /**
     * Kept so that the update flow starts on this activity, rather than on the application's
     * current activity as in IndexedTargetCallback.
     */
    private final Activity activity;

    public ActivityCallback(Object target, int index, Activity activity) {
        this.application = (MyApplication) target;
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Both tests must pass. An update that allows only the flexible type does nothing here. So
        // does one already in progress, because that state is not UPDATE_AVAILABLE.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            ((PlayServiceManagerImpl) application.updateManager).startImmediateUpdate(info, activity);
        }
    }
}
