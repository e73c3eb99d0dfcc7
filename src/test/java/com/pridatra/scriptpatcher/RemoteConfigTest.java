/*
 * Tests the promo section fed by remote config: with no server the defaults show and a card click
 * logs an event and opens its link, and with a local template server each rewrite of the template
 * redraws the section. The helpers write the template with the promo object and its apps list each
 * stored as a JSON string within the outer object. A recreated screen must leave a single update
 * listener.
 */
package com.pridatra.scriptpatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import databinding.FragmentFirstBinding;
import java.nio.file.Files;
import java.nio.file.Path;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import platform.ServiceApp;
import remoteconfig.RemoteConfigRegistry;
import server.RemoteConfigServer;

public class RemoteConfigTest extends AppTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // Stopping with no delay frees the port for the next test.
            server.stop(0);
        }
    }

    private static JSONObject app(String name, String gifUrl) throws Exception {
        // An empty gifUrl gives a text card and a non-empty one a GIF card, as the served test
        // checks.
        return new JSONObject().put("name", name).put("description", "About " + name).put("imageUrl", "")
                .put("gifUrl", gifUrl).put("isActive", true).put("link", "https://example.com/" + name);
    }

    private static void write(Path file, String heading, boolean active, Object... apps) throws Exception {
        JSONObject promo = new JSONObject().put("heading", heading).put("isActive", active)
                .put("apps", new JSONArray(apps).toString());
        Files.writeString(file, new JSONObject().put("promoteApps", promo.toString()).toString());
    }

    private static String name(LinearLayout cards, int i) {
        return ((TextView) cards.getChildAt(i).findViewById(R.id.promo_name)).getText().toString();
    }

    @Test
    public void withoutServerTheDefaultsShowAndACardClickIsLoggedAndOpensItsLink() throws Exception {
        MainActivity activity = launch();
        FragmentFirstBinding binding = fragment(activity).binding;
        assertTrue(await(() -> binding.promoSection.getVisibility() == View.VISIBLE));
        assertEquals("More apps", binding.promoHeading.getText().toString());
        assertEquals(1, binding.promoAppsContainer.getChildCount());
        assertEquals("Script Notes", name(binding.promoAppsContainer, 0));

        binding.promoAppsContainer.getChildAt(0).findViewById(R.id.text_card).performClick();
        // The click must log one promote_app_click event whose item_name is the card's name.
        assertEquals(1, logged("FA", "name=promote_app_click, params=Bundle[{item_name=Script Notes}]"));
        assertEquals("https://example.com/notes", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theServedTemplateShowsAndEachChangeRedrawsTheSection() throws Exception {
        Path file = Files.createTempFile("template", ".json");
        write(file, "Served", true, app("Runner", ""), app("Show", "http://localhost:8089/show.gif"));
        // Later writes to this file change what is served, and the awaits below see the section
        // redrawn without a relaunch.
        server = RemoteConfigServer.start(file, 8089);
        FragmentFirstBinding binding = fragment(launch()).binding;
        LinearLayout cards = binding.promoAppsContainer;
        // The count, not visibility, is awaited, since the section could already be showing the
        // single default card before the served two arrive.
        assertTrue(await(() -> cards.getChildCount() == 2));
        assertEquals("Served", binding.promoHeading.getText().toString());
        assertEquals("Runner", name(cards, 0));
        assertEquals(View.VISIBLE, cards.getChildAt(0).findViewById(R.id.text_card).getVisibility());
        assertEquals(View.VISIBLE, cards.getChildAt(1).findViewById(R.id.gif_card).getVisibility());

        // An entry that lacks a key stops the cards there; those before it stay.
        write(file, "Changed", true, app("Notes", ""), new JSONObject().put("isActive", true), app("Later", ""));
        assertTrue(await(() -> binding.promoHeading.getText().toString().equals("Changed")));
        assertEquals(1, cards.getChildCount());
        assertEquals("Notes", name(cards, 0));

        // An inactive promo with no apps hides the whole section.
        write(file, "Inactive", false);
        assertTrue(await(() -> binding.promoSection.getVisibility() == View.GONE));
    }

    @Test
    public void aRecreatedScreenLeavesOneUpdateListener() {
        launch();
        // The recreated screen registers again, so a count of one means the destroyed screen's
        // listener was taken off.
        controller.recreate();
        RemoteConfigRegistry registry = (RemoteConfigRegistry) ServiceApp.getDefault().components.get(RemoteConfigRegistry.class);
        assertEquals(1, registry.getDefaultConfig().realtimeHandler.listeners.size());
    }
}
