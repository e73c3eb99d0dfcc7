/*
 * Asks for update info; requestInfo gives a Play Task that completes later.
 */
package services;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;

/** In-app updates from the Play Store. */
public interface PlayServiceManager {
    Task<AppUpdateInfo> requestInfo();
}
