/*
 * Supplies the three parts a ViewModelLazy needs, each read from the activity on every call rather
 * than kept, so the lazy gets the activity's current factory, store and extras when it first
 * creates the view model.
 */
package launch;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import normemex.packagemanager.presentation.activities.MainActivity;

/**
 * The producers of MainActivity's view-model lazy: kind 0 the factory, 1 the store, 2 the creation
 * extras, all of the activity.
 */
public final class LazyOwner implements Function0<Object> {
    public final MainActivity activity;
    public final int kind;

    public LazyOwner(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Only 0 and 1 are matched; every other kind, not just 2, returns the creation extras.
        switch (kind) {
            case 0: {
                ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
                return factory;
            }
            case 1: {
                ViewModelStore store = activity.getViewModelStore();
                return store;
            }
            default: {
                CreationExtras extras = activity.getDefaultViewModelCreationExtras();
                return extras;
            }
        }
    }
}
