/*
 * Checks that a plain launch lands on the first fragment with the expected action bar title and a
 * bound promo section.
 */
package com.pridatra.scriptpatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class AppStartTest extends AppTest {
    @Test
    public void startsOnTheFirstScreen() {
        MainActivity activity = launch();
        assertEquals("Script Patcher", activity.getSupportActionBar().getTitle().toString());
        assertNotNull(fragment(activity).binding.promoSection);
    }
}
