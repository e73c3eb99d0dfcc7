/*
 * Groups three small callbacks in one class. One is a splash-screen condition that reads a shared
 * static flag; the flag starts true and IndexedRunnable clears it once, after which the splash
 * screen may close. The others are a consent-failure logger and a config-task continuation that
 * throws away its result.
 */
package callbacks;

import android.util.Log;

import androidx.core.splashscreen.SplashScreen;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import configstore.ConfigSnapshot;

/**
 * Small callbacks of one class; the index names the role: 28 keeps the splash screen, 29 logs a failed consent
 * update, 26 and 27 drop the result of a config task.
 */
public final class IndexedCallback implements SplashScreen.KeepOnScreenCondition,
        ConsentInformation.OnConsentInfoUpdateFailureListener, SuccessContinuation<ConfigSnapshot, Void> {
    /** Set at start; y_2(16) clears it 4 s later. */
    public static volatile boolean keepOnScreen = true;

    public IndexedCallback(int index) {
    }

    @Override
    public boolean shouldKeepOnScreen() {
        // The splash screen asks this again and again while it stays up. The field is volatile, so
        // a clear made on another thread is seen here.
        return keepOnScreen;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        // Only logs the failure at warning level; for example, code 3 with message m logs "3: m".
        // Nothing here retries the update.
        Log.w("Consent", error.getErrorCode() + ": " + error.getMessage());
    }

    @Override
    public Task<Void> then(ConfigSnapshot result) {
        // Completes at once with null, so a chain continued with this ends in a Void task whatever
        // the snapshot held.
        return Tasks.forResult(null);
    }
}
