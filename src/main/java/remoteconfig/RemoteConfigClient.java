/*
 * Builds and wires the remote-config parts around three caches. Fetches write the fetched cache,
 * and activation copies it into the activated cache. Reads use the activated cache with the
 * defaults behind it.
 */
package remoteconfig;

import android.content.Context;

import configstore.ConfigCache;
import configstore.FetchHandler;
import configstore.ParameterReader;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The remote config: the fetched, activated and default values and what fetches, activates and reads them. */
public final class RemoteConfigClient {
    public final Context context;
    /**
     * A single thread runs queued steps one at a time, so two activations cannot interleave their
     * check and put.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final ConfigCache fetchedCache = new ConfigCache();
    public final ConfigCache activatedCache = new ConfigCache();
    public final ConfigCache defaultsCache = new ConfigCache();
    public final FetchHandler fetchHandler;
    public final ConfigRealtimeHandler realtimeHandler;
    public final ParameterReader parameterReader;

    public RemoteConfigClient(Context context) {
        this.context = context;
        // The fetch handler and the parameter reader share this executor and these caches. A fetch
        // step and an activation step queued here therefore never overlap.
        fetchHandler = new FetchHandler(context, fetchedCache, executor);
        realtimeHandler = new ConfigRealtimeHandler(context);
        parameterReader = new ParameterReader(activatedCache, defaultsCache, executor);
    }
}
