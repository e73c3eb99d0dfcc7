/*
 * Keeps the process-wide PlayServiceComponent in a static field and writes debug and error lines
 * under the AppServices tag, which the tests count.
 */
package services;

import android.util.Log;

/** The app's shared services and log. */
public final class AppServices {
    /** Made once, under this class's lock, by MyApplication. */
    public static PlayServiceComponent component;

    public static void log(String message) {
        Log.d("AppServices", message);
    }

    public static void logError(String message, Throwable error) {
        Log.e("AppServices", message, error);
    }
}
