/*
 * Builds a new object on every e call, choosing by kind: 0 gives a PrefsListenerRegistry and any
 * other value gives a ScreenStateStore. Both are built from the provider's context.
 */
package app.cache;

import android.content.Context;

import com.google.android.gms.internal.ads.AD;
import com.google.android.gms.internal.ads.lf;

import store.ScreenStateStore;

public final class ServiceFactory implements AD {
    public final int kind;
    public final lf contextProvider;

    public ServiceFactory(lf contextProvider, int kind) {
        super();

        this.kind = kind;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object e() {
        switch (kind) {
            case 0: {
                Context context = contextProvider.b();
                return new PrefsListenerRegistry(context);
            }
            // Every kind other than 0, including negative values, ends up here.
            default: {
                Context context = contextProvider.b();
                return new ScreenStateStore(context);
            }
        }
    }
}
