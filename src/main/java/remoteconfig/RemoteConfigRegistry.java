/*
 * Hands out one RemoteConfigClient per registry, made from the stored context on first request;
 * the method's lock keeps two concurrent first calls from making two clients.
 */
package remoteconfig;

import android.content.Context;

public final class RemoteConfigRegistry {
    private final Context context;
    private RemoteConfigClient defaultConfig;

    public RemoteConfigRegistry(Context context) {
        this.context = context;
    }

    public synchronized RemoteConfigClient getDefaultConfig() {
        if (defaultConfig == null) {
            defaultConfig = new RemoteConfigClient(context);
        }
        return defaultConfig;
    }
}
