/*
 * A lazily built, process-wide registry keyed by class. It is made from the application's context
 * and holds a RemoteConfigRegistry. getDefault is synchronized, so concurrent first calls build
 * only one registry.
 */
package platform;

import android.content.Context;

import com.pridatra.scriptpatcher.MyApplication;

import java.util.HashMap;
import java.util.Map;

import remoteconfig.RemoteConfigRegistry;

/** The process's service registry, made from the application's context. */
public final class ServiceApp {
    public static ServiceApp defaultApp;
    public final Map<Class<?>, Object> components = new HashMap<>();
    private final Context context;

    private ServiceApp(Context context) {
        this.context = context;
        components.put(RemoteConfigRegistry.class, new RemoteConfigRegistry(context));
    }

    public static synchronized ServiceApp getDefault() {
        if (defaultApp == null) {
            MyApplication application = MyApplication.instance;
            // If the application instance is not yet set, the registry is still built, with a null
            // context, and kept. checkActive then throws for as long as it is kept.
            defaultApp = new ServiceApp(application == null ? null : application.getApplicationContext());
        }
        return defaultApp;
    }

    public void checkActive() {
        if (context == null) {
            throw new IllegalStateException("ServiceApp was made without a context");
        }
    }
}
