/*
 * Builds one PlayServiceManagerImpl from the holder's context at construction, and the supplier
 * returns that same instance on every get, so tests can reach it and swap its manager.
 */
package services;

import java.util.function.Supplier;

/** Holds the one PlayServiceManager of the process. */
public final class PlayServiceComponent {
    public final Supplier<PlayServiceManager> managerProvider;

    public PlayServiceComponent(ContextHolder holder) {
        PlayServiceManager manager = new PlayServiceManagerImpl(holder.context);
        managerProvider = () -> manager;
    }
}
