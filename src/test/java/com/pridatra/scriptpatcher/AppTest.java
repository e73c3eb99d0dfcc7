package com.pridatra.scriptpatcher;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import androidx.navigation.fragment.NavHostFragment;
import androidx.startup.InitializationProvider;

import callbacks.IndexedCallback;
import helpers.InterstitialAdManager;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import platform.ServiceApp;
import services.AppServices;

/** Starts the app as its host does. The process's statics outlive a test here, so each test starts them anew. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void newProcess() {
        ServiceApp.defaultApp = null;
        AppServices.component = null;
        InterstitialAdManager.instance = null;
        IndexedCallback.keepOnScreen = true;
    }

    static MainActivity launch() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pridatra.scriptpatcher.androidx-startup");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static FirstFragment fragment(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        return (FirstFragment) host.getChildFragmentManager().getFragments().get(0);
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
