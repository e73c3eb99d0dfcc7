/*
 * Opens one long-lived stream to the update endpoint on a thread of its own. For every line read,
 * it runs each registered listener on that thread. Only the arrival of a line matters; its text is
 * discarded. start does nothing after the first call, and listeners may be added before or after
 * it.
 */
package remoteconfig;

import android.content.Context;

import com.pridatra.scriptpatcher.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import services.AppServices;

/** The realtime handler: hears the server's update stream and tells its listeners of each new template. */
public final class ConfigRealtimeHandler {
    public final LinkedHashSet<Runnable> listeners = new LinkedHashSet<>();
    private final String url;
    /**
     * Guarded by the instance lock. Once true it never goes back, so a stream that has ended is
     * not reopened.
     */
    private boolean started;

    public ConfigRealtimeHandler(Context context) {
        url = context.getString(R.string.remote_config_updates_url);
    }

    /** Starts the connection once; each line the server writes is a new template. */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
                while (in.readLine() != null) {
                    ArrayList<Runnable> current;
                    synchronized (this) {
                        // Copied under the lock, so listeners that are added during a pass do not
                        // disturb the loop, provided that adds also lock this object.
                        current = new ArrayList<>(listeners);
                    }
                    for (Runnable listener : current) {
                        // Listeners run on the reader thread. A listener that throws ends the
                        // thread, since only IOException is caught.
                        listener.run();
                    }
                }
            } catch (IOException e) {
                // Reached when the connection fails or the stream breaks; a normal end of stream
                // leaves the loop without logging.
                AppServices.logError("The config update stream ended", e);
            }
        }).start();
    }
}
