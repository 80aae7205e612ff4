/*
 * Base for components that are initialized once: each constructor call bumps the shared
 * componentCount, and initialize runs onInitialize, incrementing initCounter and setting
 * initialized only when the hook returns false.
 */
package app.measurement;

public abstract class LifecycleComponent extends ComponentBase {
    public boolean initialized;

    public LifecycleComponent(MeasurementConfig config) {
        super(config);
        ((MeasurementConfig) this.config).componentCount++;
    }

    abstract public boolean onInitialize();

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // A true result leaves initialized false, so initialize can be called again.
        if (!this.onInitialize()) {
            ((MeasurementConfig) this.config).initCounter.incrementAndGet();
            this.initialized = true;
        }
    }
}
