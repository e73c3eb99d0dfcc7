/*
 * A task that, when called, writes the settings' minimum fetch interval into the client's fetch
 * metadata preferences and commits the edit; nothing is written until call runs, and call always
 * returns null.
 */
package remoteconfig;

import java.util.concurrent.Callable;

/** Stores the fetch settings. */
public final class SettingsCallable implements Callable<Void> {
    private final RemoteConfigClient config;
    private final FetchSettings settings;

    public SettingsCallable(RemoteConfigClient config, int index, FetchSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.fetchHandler.metadata.preferences.edit()
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalSeconds).commit();
        return null;
    }
}
