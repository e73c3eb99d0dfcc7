/*
 * Bundles what a template fetch needs: the endpoint read from resources, extra request headers,
 * the cache that receives results, the executor for fetch steps and the stored settings.
 */
package configstore;

import android.content.Context;

import com.pridatra.scriptpatcher.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** What a fetch of the server's template needs. */
public final class FetchHandler {
    /** 12 hours, in seconds. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL = 43200L;
    public final FetchMetadata metadata;
    /**
     * Mutable and empty at first; whatever it holds when a fetch starts is sent as request
     * headers.
     */
    public final Map<String, String> customHeaders = new HashMap<>();
    public final ConfigCache fetchedCache;
    public final Executor executor;
    /** The server's template. */
    public final String url;

    public FetchHandler(Context context, ConfigCache fetchedCache, Executor executor) {
        metadata = new FetchMetadata(context);
        this.fetchedCache = fetchedCache;
        this.executor = executor;
        url = context.getString(R.string.remote_config_url);
    }
}
