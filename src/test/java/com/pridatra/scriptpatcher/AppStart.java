/*
 * Launches the app, waits for the promo section to show, saves the whole window as a PNG under
 * target and prints the title, the promo heading and each card's name. NATIVE graphics mode makes
 * drawing onto the bitmap give real pixels.
 */
package com.pridatra.scriptpatcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The start (README): runs the app in Robolectric, its host, saves its screen and prints what it shows. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        FirstFragment fragment = fragment(activity);
        // The promoted apps show once the fetch is answered, with the server's values or else the defaults.
        await(() -> fragment.binding.promoSection.getVisibility() == View.VISIBLE);
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so it covers the action bar as well as
        // the fragment.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Promo heading: " + fragment.binding.promoHeading.getText());
        LinearLayout cards = fragment.binding.promoAppsContainer;
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView name = cards.getChildAt(i).findViewById(R.id.promo_name);
            // A card whose name text is empty is taken as a GIF card and printed as such.
            System.out.println("Promo card: " + (name.getText().length() > 0 ? name.getText() : "(GIF)"));
        }
        System.out.println("Screen saved to target/screen.png");
    }
}
