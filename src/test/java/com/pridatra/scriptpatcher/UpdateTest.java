/*
 * Checks the update check at launch against a fake update manager set into the service component
 * before the activity starts. An available immediate update must start the flow and be asked for
 * again on resume while downloading; with no update nothing starts.
 */
package com.pridatra.scriptpatcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import services.AppServices;
import services.ContextHolder;
import services.PlayServiceComponent;
import services.PlayServiceManagerImpl;

/** Play Core's FakeAppUpdateManager stands in for the Play Store. */
public class UpdateTest extends AppTest {
    private final FakeAppUpdateManager store = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());

    private void launchWithStore() {
        // Making the component before launch and swapping in the fake means the app's requestInfo
        // and update-flow calls reach the fake.
        AppServices.component = new PlayServiceComponent(new ContextHolder(RuntimeEnvironment.getApplication(), 0));
        ((PlayServiceManagerImpl) AppServices.component.managerProvider.get()).manager = store;
        launch();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void anAvailableUpdateStartsTheImmediateFlowAndIsResumedWhileInProgress() {
        // Version code 2 with IMMEDIATE makes the fake report an available update that allows the
        // immediate flow.
        store.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        launchWithStore();
        assertTrue(store.isImmediateFlowVisible());

        assertEquals(1, logged("AppServices", "Immediate update flow on MainActivity"));

        // Play Core's fake keeps its flow shown and refuses a second start; the app's asking for it is what shows.
        store.userAcceptsUpdate();
        store.downloadStarts();
        // Resuming with the download started must ask for the immediate flow again, bringing the
        // log count to two.
        MyApplication.instance.onResume(null);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, logged("AppServices", "Immediate update flow on MainActivity"));
    }

    @Test
    public void withNoUpdateNothingStarts() {
        store.setUpdateNotAvailable();
        launchWithStore();
        assertFalse(store.isImmediateFlowVisible());
        assertEquals(0, logged("AppServices", "Immediate update flow"));
    }
}
