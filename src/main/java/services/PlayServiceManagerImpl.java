/*
 * Wraps a Play Core AppUpdateManager made from a context: requestInfo forwards the update-info
 * request to it, and startImmediateUpdate logs the activity's class name, then asks it to start
 * the flow with immediate-type options. The manager field can be replaced after construction, and
 * every later call goes to whichever manager it then holds.
 */
package services;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

/** Hands on to Play Core's AppUpdateManager. */
public final class PlayServiceManagerImpl implements PlayServiceManager {
    /** The Play Store's manager; only tests put Play Core's FakeAppUpdateManager here. */
    public AppUpdateManager manager;

    public PlayServiceManagerImpl(Context context) {
        manager = AppUpdateManagerFactory.create(context);
    }

    @Override
    public Task<AppUpdateInfo> requestInfo() {
        return manager.getAppUpdateInfo();
    }

    /** Starts, or brings back, the immediate update flow on the activity. */
    public void startImmediateUpdate(AppUpdateInfo info, Activity activity) {
        // UpdateTest counts this line, since the fake store shows no second start.
        AppServices.log("Immediate update flow on " + activity.getLocalClassName());
        manager.startUpdateFlow(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE));
    }
}
