package di;

import app.di.ComponentImpl;

import dagger.hilt.android.internal.managers.ComponentSupplier;

import normemex.packagemanager.app.MainApplication;

/**
 * Holds the application for the singleton component and supplies that component to Hilt's
 * ApplicationComponentManager.
 */
public final class AppModule implements ComponentSupplier {
    public final MainApplication application;

    public AppModule(MainApplication application) {
        this.application = application;
    }

    @Override
    public Object get() {
        // Builds a new component on each call; Hilt's ApplicationComponentManager calls this once
        // and keeps the result.
        return new ComponentImpl(this);
    }
}
