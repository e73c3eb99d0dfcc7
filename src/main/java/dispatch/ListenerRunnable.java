/*
 * Packs one listener call into a Runnable so that it can be posted to an executor.
 */
package dispatch;

import com.google.android.gms.common.util.BiConsumer;

import configstore.ConfigSnapshot;

/** Tells a listener (26) that "promoteApps" was read from the snapshot. */
public final class ListenerRunnable implements Runnable {
    private final BiConsumer<String, ConfigSnapshot> listener;
    private final ConfigSnapshot snapshot;

    public ListenerRunnable(BiConsumer<String, ConfigSnapshot> listener, int index, ConfigSnapshot snapshot) {
        this.listener = listener;
        this.snapshot = snapshot;
    }

    @Override
    public void run() {
        // The key is fixed, so every run reports the same parameter along with the snapshot
        // captured at construction.
        listener.accept("promoteApps", snapshot);
    }
}
