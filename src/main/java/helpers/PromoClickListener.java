/*
 * Opens a promoted app's link when its card is tapped, after logging the click through the
 * fragment.
 */
package helpers;

import android.view.View;

import com.pridatra.scriptpatcher.FirstFragment;

import org.json.JSONException;
import org.json.JSONObject;

import services.AppServices;

/** A promoted app's card (0 text, 1 GIF): logs the click and opens the app's link. */
public final class PromoClickListener implements View.OnClickListener {
    private final FirstFragment fragment;
    private final JSONObject app;

    public PromoClickListener(FirstFragment fragment, int index, JSONObject app) {
        this.fragment = fragment;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        try {
            // Logged before the link is read, so the click is counted even when the JSON has no
            // "link". The JSONException is then logged and nothing opens.
            fragment.logPromoClick(app);
            OptionClickListener.openUrl(fragment.requireActivity(), app.getString("link"));
        } catch (JSONException e) {
            AppServices.logError(e.getMessage(), e);
        }
    }
}
