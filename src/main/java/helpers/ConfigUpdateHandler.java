/*
 * On each notice from the server, chains three steps: a fetch that ignores the minimum interval,
 * an activation, and a redraw of the promoted apps on the main thread.
 */
package helpers;

import com.google.android.gms.tasks.TaskExecutors;
import com.pridatra.scriptpatcher.FirstFragment;

import configstore.FetchContinuation;
import configstore.FetchHandler;
import remoteconfig.ActivateContinuation;
import remoteconfig.RemoteConfigClient;

/** Told of each new template on the server: fetches and activates it, then redraws the promoted apps. */
public final class ConfigUpdateHandler implements Runnable {
    private final FirstFragment fragment;
    private final RemoteConfigClient config;

    public ConfigUpdateHandler(FirstFragment fragment, RemoteConfigClient config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public void run() {
        FetchHandler handler = config.fetchHandler;
        // An interval of 0 forces a download even when the cached snapshot is fresh. The fetch
        // runs on the fetch executor and activation on the config executor. If the fetch fails,
        // onSuccessTask skips activation. The completion listener still runs on the main thread,
        // where fragment views may be touched.
        handler.fetchedCache.get().continueWithTask(handler.executor, new FetchContinuation(handler, 0L, handler.customHeaders))
                .onSuccessTask(config.executor, new ActivateContinuation(config))
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new FragmentCallbacks(fragment));
    }
}
