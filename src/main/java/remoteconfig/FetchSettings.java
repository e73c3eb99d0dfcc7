/*
 * A mutable holder for one value, the minimum fetch interval in seconds, which defaults to 0.
 */
package remoteconfig;

public final class FetchSettings {
    public long minimumFetchIntervalSeconds;
}
