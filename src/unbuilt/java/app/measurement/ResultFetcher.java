/*
 * Runnable that fills a shared AtomicReference for a waiting caller, with the work chosen by kind.
 * Kind 0 builds metadata through the service handler and queues a task that receives the
 * reference. Kinds 1 to 4, and any other value, read one typed flag from the settings store for
 * the app id, each under the reference's monitor with notify in a finally block.
 */
package app.measurement;

import android.os.Bundle;

import app.cache.CacheComponent;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultFetcher implements Runnable {
    public final int kind;
    public AtomicReference result;
    public MeasurementHost owner;

    public ResultFetcher() {
        this.kind = 0;
    }

    /**
     * Setting the value and notifying while holding the reference's monitor lets a thread waiting
     * on it wake with the value already set. Notify runs in finally, so the waiter also wakes if
     * the lookup throws, and the reference is then left unchanged.
     */
    private void fetchFirst() {
        synchronized (this.result) {
            try {
                AtomicReference result = this.result;
                MeasurementConfig config = (MeasurementConfig) this.owner.config;
                SettingsStore store = config.settingsStore;
                String appId = config.getAppInstanceInfo().getAppId();
                store.getClass();
                result.set(store.getStringFlag(appId, MeasurementFlags.stringFlag));

            } finally {
                this.result.notify();
            }
        }
    }

    private void fetchSecond() {
        synchronized (this.result) {
            try {
                AtomicReference result = this.result;
                MeasurementConfig config = (MeasurementConfig) this.owner.config;
                SettingsStore store = config.settingsStore;
                String appId = config.getAppInstanceInfo().getAppId();
                store.getClass();
                result.set(store.getLongFlag(appId, MeasurementFlags.longFlag));

            } finally {
                this.result.notify();
            }
        }
    }

    private void fetchThird() {
        synchronized (this.result) {
            try {
                AtomicReference result = this.result;
                MeasurementConfig config = (MeasurementConfig) this.owner.config;
                result.set(config.settingsStore.getIntFlag(config.getAppInstanceInfo().getAppId(), MeasurementFlags.intFlag));
            } finally {
                this.result.notify();
            }
        }
    }

    private void fetchFourth() {
        synchronized (this.result) {
            try {
                AtomicReference result = this.result;
                MeasurementConfig config = (MeasurementConfig) this.owner.config;
                result.set(config.settingsStore.getBooleanFlag(config.getAppInstanceInfo().getAppId(), MeasurementFlags.booleanFlag));
            } finally {
                this.result.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                CacheComponent component = this.owner;
                // A missing saved bundle is replaced by an empty one, so the queued task always
                // gets a non-null Bundle.
                Bundle bundle = component.getStorage().savedParams.read();
                ServiceHandler handler = ((MeasurementConfig) component.config).getServiceHandler();
                if (bundle == null) {
                    bundle = new Bundle();
                }

                handler.ensureInit();
                handler.checkReady();
                AppMetadataParcel metadata = handler.createMetadata(false);
                // Unlike the other kinds, this case neither sets nor notifies the reference here;
                // the queued TaskRunnable with code 13 receives it along with the metadata and
                // bundle.
                handler.runOnQueue(new app.tasks.TaskRunnable(handler, this.result, metadata, bundle, 13, false));
            }
            case 1 -> this.fetchFirst();
            case 2 -> this.fetchSecond();
            case 3 -> this.fetchThird();
            case 4 -> this.fetchFourth();
            // Any kind outside 0 to 4, including negatives, reads the double flag.
            default -> {
                synchronized (this.result) {
                    try {
                        AtomicReference result = this.result;
                        MeasurementConfig config = (MeasurementConfig) this.owner.config;
                        result.set(config.settingsStore.getDoubleFlag(config.getAppInstanceInfo().getAppId(), MeasurementFlags.doubleFlag));
                    } finally {
                        this.result.notify();
                    }
                }
            }
        }
    }

    /**
     * kind is fixed here, and result and owner must be non-null before run because every case
     * dereferences them.
     */
    public ResultFetcher(MeasurementHost owner, AtomicReference result, int kind) {
        this.kind = kind;
        this.result = result;
        this.owner = owner;
    }
}
