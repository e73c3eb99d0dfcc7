/*
 * Holds the views of one inflated layout as final fields, so the fragment reaches them directly
 * instead of looking them up. getRoot fulfils ViewBinding by returning the top layout. Nothing
 * here inflates or checks the views; whoever constructs the binding supplies each one.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.applovin.mediation.ads.MaxAdView;

/** The views of fragment_first that FirstFragment uses. */
public final class FragmentFirstBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * FragmentCallbacks calls loadAd on this view once the ad SDK reports that it has started.
     */
    public final MaxAdView adView;
    public final Button actionButton;
    public final LinearLayout optionOne;
    public final LinearLayout optionTwo;
    public final LinearLayout optionThree;
    public final LinearLayout optionFour;
    public final ImageButton iconButtonOne;
    public final ImageButton iconButtonTwo;
    public final ImageButton iconButtonThree;
    public final LinearLayout promoAppsContainer;
    public final TextView promoHeading;
    public final LinearLayout promoSection;
    public final LinearLayout extraOptionOne;
    public final LinearLayout extraOptionTwo;

    /**
     * Eight LinearLayout and three ImageButton parameters can be told apart only by their
     * position. Swapping two of the same type compiles but binds the wrong view, so callers must
     * keep the declared order.
     */
    public FragmentFirstBinding(ConstraintLayout root, MaxAdView adView, Button actionButton, LinearLayout optionOne,
            LinearLayout optionTwo, LinearLayout optionThree, LinearLayout optionFour, ImageButton iconButtonOne,
            ImageButton iconButtonTwo, ImageButton iconButtonThree, LinearLayout promoAppsContainer,
            TextView promoHeading, LinearLayout promoSection, LinearLayout extraOptionOne,
            LinearLayout extraOptionTwo) {
        this.root = root;
        this.adView = adView;
        this.actionButton = actionButton;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.iconButtonOne = iconButtonOne;
        this.iconButtonTwo = iconButtonTwo;
        this.iconButtonThree = iconButtonThree;
        this.promoAppsContainer = promoAppsContainer;
        this.promoHeading = promoHeading;
        this.promoSection = promoSection;
        this.extraOptionOne = extraOptionOne;
        this.extraOptionTwo = extraOptionTwo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
