/*
 * Handles both answers to the storage request. On a grant it opens the action button's link
 * directly. On a denial it shows a dialog whose only button opens this app's system settings page,
 * where the permission can be granted by hand.
 */
package platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pridatra.scriptpatcher.R;

import helpers.OptionClickListener;

/** The answers to the storage permission request of the action button. */
public final class PermissionDialogs {
    /** Carries on with the action button's link. */
    public static void onPermissionGranted(Activity activity) {
        // No interstitial is shown here, unlike a tap that goes through OptionClickListener.
        OptionClickListener.openLink(activity, 2);
    }

    /** Says why the permission is needed, with a button to the app's settings page. */
    public static void showPermissionDenied(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.action_settings, (dialog, which) -> activity.startActivity(new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }
}
