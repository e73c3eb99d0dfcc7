/*
 * Handles taps on the fragment's option controls. Index 2 first needs the storage permission.
 * Every tap that may go ahead shows the interstitial and then opens the link stored at its index
 * in a string array resource.
 */
package helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pridatra.scriptpatcher.FirstFragment;
import com.pridatra.scriptpatcher.R;

/** A control of FirstFragment: shows the interstitial, then opens the control's link. */
public final class OptionClickListener implements View.OnClickListener {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final FirstFragment fragment;
    /**
     * A position in option_links; outside that array, openLink throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int index;

    public OptionClickListener(FirstFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Activity activity = fragment.requireActivity();
        // The action button needs the storage permission; MainActivity hears the answer to request 1.
        if (index == 2 && ContextCompat.checkSelfPermission(activity, STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Returns without opening the link, so the link is left for the answer to the
            // permission request.
            ActivityCompat.requestPermissions(activity, new String[] {STORAGE}, 1);
            return;
        }
        // The activity is captured now, so the deferred action still has a context when the ad
        // closes.
        fragment.adHelper.showAdThen(() -> openLink(activity, index));
    }

    /** Opens the link of the control with this index. */
    public static void openLink(Context context, int index) {
        openUrl(context, context.getResources().getStringArray(R.array.option_links)[index]);
    }

    public static void openUrl(Context context, String url) {
        // ACTION_VIEW lets the system choose the app that opens the URI, such as a browser for an
        // http link.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
