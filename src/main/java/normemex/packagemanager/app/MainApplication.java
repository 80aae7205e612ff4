/*
 * Holds the application-wide dependency injection component manager, built in the constructor
 * around an AppModule that receives this application. On first onCreate, ensureInjected marks
 * injection done and asks the manager for its generated component, so the component exists before
 * anything else runs. Only after that does the static instance point here.
 */
package normemex.packagemanager.app;

import android.app.Application;

import dagger.hilt.internal.GeneratedComponentManager;

import app.di.ComponentImpl;
import di.AppModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

/**
 * Application class holding the dependency injection component.
 */
public final class MainApplication extends Application implements GeneratedComponentManager {

    public final ApplicationComponentManager component;
    public boolean injected;

    public static MainApplication instance;

    public MainApplication() {
        this.injected = false;
        this.component = new ApplicationComponentManager(new AppModule(this));
    }

    public final void ensureInjected() {
        if (!injected) {
            injected = true;
            // Forces creation of the component
            ((ComponentImpl) component.generatedComponent()).getClass();
        }
        // The framework onCreate runs on every call of ensureInjected, not only the first one.
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return component.generatedComponent();
    }

    @Override
    public final void onCreate() {
        ensureInjected();
        instance = this;
    }
}
