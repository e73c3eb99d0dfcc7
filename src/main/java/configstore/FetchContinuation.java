/*
 * Runs after the fetched cache has been read. It reuses the cached snapshot while it is fresh.
 * Otherwise it downloads the template over HTTP with the given headers, parses it as JSON and
 * stores it as the new fetched snapshot. The task it returns is what activation chains on.
 */
package configstore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The fetch, after the cached fetched values: those are kept while younger than the minimum interval (seconds);
 * else the server's template is fetched and put into the fetched cache.
 */
public final class FetchContinuation implements Continuation<ConfigSnapshot, Task<ConfigSnapshot>> {
    private final FetchHandler handler;
    private final long minimumInterval;
    private final Map<String, String> headers;

    public FetchContinuation(FetchHandler handler, long minimumInterval, Map<String, String> headers) {
        this.handler = handler;
        this.minimumInterval = minimumInterval;
        this.headers = headers;
    }

    @Override
    public Task<ConfigSnapshot> then(Task<ConfigSnapshot> cached) throws Exception {
        // getResult throws if the cache task failed, and that fails this continuation too.
        ConfigSnapshot last = cached.getResult();
        // minimumInterval is in seconds and fetchTime in milliseconds, hence the multiplication by
        // 1000. With 43200, a snapshot fetched 3 hours ago (10,800,000 ms) is under 43,200,000 ms
        // and is reused. With 0, the cached snapshot is not reused.
        if (last != null && System.currentTimeMillis() - last.fetchTime < minimumInterval * 1000) {
            return Tasks.forResult(last);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(handler.url).openConnection();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        ConfigSnapshot.Builder builder = ConfigSnapshot.newBuilder();
        // try-with-resources closes the stream even when parsing throws. An HTTP error status
        // makes getInputStream throw IOException, which fails the task.
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes next return the whole body as one token. An empty body makes
            // next throw NoSuchElementException, and text that is not a JSON object throws
            // JSONException.
            builder.configs = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        // put stores the snapshot as the latest fetched one and returns it as this task's result.
        return handler.fetchedCache.put(builder.build());
    }
}
