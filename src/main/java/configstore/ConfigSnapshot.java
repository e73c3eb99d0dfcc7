/*
 * Pairs config JSON with the millisecond time it was fetched. The fetch time is what freshness
 * checks and activation compare, never the contents.
 */
package configstore;

import org.json.JSONException;
import org.json.JSONObject;

/** Config values (key to string) and when they were fetched. */
public final class ConfigSnapshot {
    public final JSONObject configs;
    public final long fetchTime;

    public ConfigSnapshot(JSONObject configs, long fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builds a ConfigSnapshot of its configs, fetched now. */
    public static final class Builder {
        public JSONObject configs = new JSONObject();

        public ConfigSnapshot build() throws JSONException {
            // Reparses the builder's configs from their string, so the snapshot gets its own
            // object and later edits to the builder's object do not reach it. The fetch time is
            // the moment build runs.
            return new ConfigSnapshot(new JSONObject(configs.toString()), System.currentTimeMillis());
        }
    }
}
