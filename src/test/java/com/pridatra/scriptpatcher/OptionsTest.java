/*
 * Checks the first screen's controls and menu after launch: an option's link opens after the
 * interstitial, the action button requests storage and handles a granted or refused answer, and
 * the settings item and up navigation give the expected results.
 */
package com.pridatra.scriptpatcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import helpers.InterstitialAdManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class OptionsTest extends AppTest {
    @Test
    public void aControlOpensItsLinkAfterTheAd() {
        MainActivity activity = launch();
        fragment(activity).binding.optionOne.performClick();
        assertTrue(InterstitialAdManager.instance.isShowing);
        // No activity starts while the interstitial shows; the idle below dismisses it and lets
        // the pending action open the link.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        assertEquals("https://example.com/option/one", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theActionButtonAsksForStorageAndTheAnswerIsHeard() {
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        fragment(activity).binding.actionButton.performClick();
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Earlier starts are cleared so the next started activity must come from the permission
        // answer.
        shadow.clearNextStartedActivities();

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 1 and a grant result of 0, PackageManager.PERMISSION_GRANTED, are fed back
        // as the system would.
        activity.onRequestPermissionsResult(1, permissions, new int[] {0});
        assertEquals("https://example.com/patch", shadow.getNextStartedActivity().getDataString());

        // A -1 result, PERMISSION_DENIED, and an empty result array, as a cancelled request gives,
        // must both count as refused: the dialog shows and its positive button opens this app's
        // details settings.
        for (int[] refused : new int[][] {{-1}, {}}) {
            activity.onRequestPermissionsResult(1, permissions, refused);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.permission_denied_message), shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            Intent settings = shadow.getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            assertEquals("package:com.pridatra.scriptpatcher", settings.getDataString());
        }
    }

    @Test
    public void theSettingsItemIsConsumedAndUpAtTheStartFallsBack() {
        MainActivity activity = launch();
        shadowOf(getMainLooper()).idle();
        MenuItem settings = ((Toolbar) activity.binding.delegate).getMenu().findItem(R.id.action_settings);
        assertEquals("Settings", settings.getTitle().toString());
        // The settings item is reported as handled, and up navigation from the start destination
        // returns false.
        assertTrue(activity.onOptionsItemSelected(settings));
        assertFalse(activity.onSupportNavigateUp());
    }
}
