// Stand-in for Meta Audience Network's banner view (not served here).
package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * Unlike Meta's banner, it loads and shows no ad.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    /** The view's own handling of a configuration change, for the API object that receives it first. */
    public static void access$001(AdView view, Configuration configuration) {
        view.onConfigurationChanged(configuration);
    }
}
