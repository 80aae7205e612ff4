/*
 * Gives components typed access to the shared MeasurementConfig: each accessor casts the inherited
 * config, reads one field, passes it to a MeasurementConfig require method and returns it, while
 * checkState hands off to the subcomponent's verifyState.
 */
package app.measurement;

import app.cache.CacheComponent;

public abstract class ComponentBase extends CacheComponent {
    public ComponentBase(MeasurementConfig config) {
        super(config);
    }

    @Override
    public final void checkState() {
        Subcomponent subcomponent = ((MeasurementConfig) this.config).subComponent;
        MeasurementConfig.requireNonNull(subcomponent);
        subcomponent.verifyState();
    }

    /**
     * The three getters differ only in the field they read; because they are final, subclasses
     * cannot skip the require step.
     */
    public final MeasurementHost getRunner() {
        MeasurementHost runner = ((MeasurementConfig) this.config).measurementHost;
        MeasurementConfig.requireComponent(runner);
        return runner;
    }

    public final TaskHolder getSettings() {
        TaskHolder settings = ((MeasurementConfig) this.config).taskHolder;
        MeasurementConfig.requireComponent(settings);
        return settings;
    }

    public final AppInstanceInfo getIdentity() {
        AppInstanceInfo identity = ((MeasurementConfig) this.config).identity;
        MeasurementConfig.requireComponent(identity);
        return identity;
    }
}
