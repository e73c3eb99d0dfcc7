/*
 * Keeps the latest snapshot in a volatile field and hands it out wrapped in completed tasks, so
 * callers can chain it like an asynchronous store.
 */
package configstore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** One set of config values, kept in memory. */
public final class ConfigCache {
    private volatile ConfigSnapshot latest;

    public Task<ConfigSnapshot> put(ConfigSnapshot snapshot) {
        latest = snapshot;
        return Tasks.forResult(snapshot);
    }

    public Task<ConfigSnapshot> get() {
        // Completes with null until something has been put; callers have to treat null as no
        // snapshot.
        return Tasks.forResult(latest);
    }

    public ConfigSnapshot getLatest() {
        return latest;
    }
}
