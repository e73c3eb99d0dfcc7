/*
 * Groups what a parameter read needs: the activated and default caches, an executor and a set of
 * listeners. This class only holds them and performs no reads itself.
 */
package configstore;

import com.google.android.gms.common.util.BiConsumer;

import java.util.HashSet;
import java.util.concurrent.Executor;

/** Reads parameters from the activated values, else from the defaults, and tells listeners of activated reads. */
public final class ParameterReader {
    public final ConfigCache activatedCache;
    public final ConfigCache defaultsCache;
    /**
     * Each listener takes a key and a snapshot, the shape in which ListenerRunnable calls one.
     */
    public final HashSet<BiConsumer> listeners = new HashSet<>();
    public final Executor executor;

    public ParameterReader(ConfigCache activatedCache, ConfigCache defaultsCache, Executor executor) {
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
        this.executor = executor;
    }
}
