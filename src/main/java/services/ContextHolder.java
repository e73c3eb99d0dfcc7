/*
 * Carries a context for PlayServiceComponent, which reads it once to make its update manager.
 */
package services;

import android.content.Context;

/** The application context that the Play services are made from. */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context, int index) {
        this.context = context;
    }
}
