/*
 * Base for the app's Robolectric tests: before each test it clears the static singletons the app
 * builds once, launch brings up the startup provider and then the activity, and after each test
 * the activity is torn down. Helpers find the first fragment, count matching log lines and poll
 * the looper for a condition.
 */
package com.pridatra.scriptpatcher;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.navigation.fragment.NavHostFragment;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import callbacks.IndexedCallback;
import helpers.InterstitialAdManager;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import platform.ServiceApp;
import services.AppServices;

/**
 * Starts the app as its host does. The process outlives a test here: each test starts its statics anew and ends
 * by closing its activity, so that the process lifecycle goes back to the background, and leaving that lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<MainActivity> controller;

    @Before
    public void newProcess() throws ReflectiveOperationException {
        // The startup library keeps its initializer in a private static field; clearing it by
        // reflection lets the next launch run the initializers afresh.
        Field initializer = AppInitializer.class.getDeclaredField("sInstance");
        initializer.setAccessible(true);
        initializer.set(null, null);
        ServiceApp.defaultApp = null;
        AppServices.component = null;
        InterstitialAdManager.instance = null;
        IndexedCallback.keepOnScreen = true;
    }

    @After
    public void closeActivity() {
        if (controller != null) {
            // Walking the activity through pause, stop and destroy, then idling a full second,
            // lets the process lifecycle's delayed move to the background happen before the next
            // test.
            controller.pause().stop().destroy();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The process lifecycle outlives the test, so this application's observer is taken off it.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(MyApplication.instance);
    }

    MainActivity launch() {
        // The provider is set up before the activity so that the startup initializers have run by
        // the time the activity is created.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pridatra.scriptpatcher.androidx-startup");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    static FirstFragment fragment(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        return (FirstFragment) host.getChildFragmentManager().getFragments().get(0);
    }

    static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds, each an idle, a check and a 100 ms sleep, make the 10 s limit; the sleep
        // gives other threads, such as a fetch, time to post back.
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
