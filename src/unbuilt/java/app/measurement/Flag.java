/*
 * A flag's resolve call returns, in order of precedence, a non-null argument, then the default
 * when AppEnv has no context, then, on the main thread, the cached value or the default. Off the
 * main thread it first refreshes every flag in MeasurementFlags.flags from its supplier, then
 * returns a fresh value from this flag's own supplier or the default.
 */
package app.measurement;

import app.util.AppModule;

/**
 * A named flag with a default value and a value cached from its supplier.
 */
public final class Flag {
    /**
     * Every Flag instance shares this lock, so a cache refresh and main-thread reads of any flag
     * serialize on one monitor.
     */
    public static final Object refreshLock = new Object();
    public final Object instanceLock = new Object();
    public volatile Object cachedValue = null;
    public final ValueSupplier supplier;
    public final String name;
    public final Object defaultValue;
    public Flag(String name, Object defaultValue, ValueSupplier supplier) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.supplier = supplier;
    }

    public final Object resolve(Object obj) {
        synchronized (this.instanceLock) {
        }
        if (obj != null) {
            return obj;
        }
        if (AppEnv.context == null) {
            return this.defaultValue;
        }

        // The main thread only reads the cache; other threads refresh every flag first.
        synchronized (refreshLock) {
            if (AppModule.isMainThread()) {
                return this.cachedValue == null ? this.defaultValue : this.cachedValue;
            }
        }

        try {
            for (Flag flag : MeasurementFlags.flags) {
                if (AppModule.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                // A missing supplier, or one that throws IllegalStateException, caches null, so
                // main-thread reads of that flag then fall back to its default.
                Object suppliedValue = null;
                try {
                    ValueSupplier supplier = flag.supplier;
                    if (supplier != null) {
                        suppliedValue = supplier.get();
                    }
                } catch(IllegalStateException __) {
                }
                synchronized (refreshLock) {
                    flag.cachedValue = suppliedValue;
                }
            }
        }catch(SecurityException __) {
        }

        ValueSupplier supplier = this.supplier;
        if (supplier == null) {
            return this.defaultValue;
        }

        try {
            return supplier.get();
        } catch(SecurityException __) {
            return this.defaultValue;
        } catch(IllegalStateException __) {
            return this.defaultValue;
        }
    }
}
