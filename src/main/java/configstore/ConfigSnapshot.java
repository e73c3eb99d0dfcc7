package configstore;

import com.google.android.gms.internal.ads.pc;

import org.json.JSONObject;

/** Config values (key to string) and when they were fetched. */
public final class ConfigSnapshot {
    public final JSONObject configs;
    public final long fetchTime;

    public ConfigSnapshot(JSONObject configs, long fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }

    public static pc newBuilder() {
        return new pc();
    }
}
