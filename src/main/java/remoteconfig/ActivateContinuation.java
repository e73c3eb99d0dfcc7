/*
 * Runs after a fetch and moves the fetched snapshot into the activated cache, comparing fetch
 * times rather than contents.
 */
package remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import configstore.ConfigSnapshot;

/** Makes the fetched values the activated ones when they are newer; the result tells whether they were. */
public final class ActivateContinuation implements SuccessContinuation<ConfigSnapshot, Boolean> {
    private final RemoteConfigClient config;

    public ActivateContinuation(RemoteConfigClient config) {
        this.config = config;
    }

    @Override
    public Task<Boolean> then(ConfigSnapshot ignored) {
        ConfigSnapshot fetched = config.fetchedCache.getLatest();
        ConfigSnapshot activated = config.activatedCache.getLatest();
        // Activates when something was fetched and either nothing is active or the fetched one is
        // strictly newer. For example, fetched at 5000 ms and active at 5000 ms gives false. A
        // snapshot that FetchContinuation reused keeps its fetch time, so it never activates
        // twice.
        if (fetched == null || activated != null && fetched.fetchTime <= activated.fetchTime) {
            return Tasks.forResult(false);
        }
        config.activatedCache.put(fetched);
        return Tasks.forResult(true);
    }
}
