/*
 * Opens the app-private shared preferences that hold fetch settings; the object only exposes them
 * and reads or writes nothing itself.
 */
package configstore;

import android.content.Context;
import android.content.SharedPreferences;

/** The stored fetch settings. */
public final class FetchMetadata {
    public final SharedPreferences preferences;

    public FetchMetadata(Context context) {
        preferences = context.getSharedPreferences("remote_config_settings", Context.MODE_PRIVATE);
    }
}
