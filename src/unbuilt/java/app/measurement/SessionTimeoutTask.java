/*
 * Runnable with two uses chosen by kind: kind 0 stores the timeout in the host's sessionTimeout
 * setting and logs it, and any other kind calls onSessionTimeout(true, timeout) on the host and
 * then enqueues an empty AtomicReference on the service handler.
 */
package app.measurement;

import app.cache.CacheComponent;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionTimeoutTask implements Runnable {
    public final int kind;
    public final long timeout;
    public final MeasurementHost owner;

    public SessionTimeoutTask(MeasurementHost owner, long timeout, int kind) {
        this.kind = kind;
        this.timeout = timeout;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                CacheComponent component = this.owner;
                TimeoutSetting setting = component.getStorage().sessionTimeout;
                long timeout = this.timeout;
                setting.setTimeout(timeout);
                Logger logger = component.getLogger();
                Long boxed = timeout;
                logger.valueLog.infoWithValue(boxed, "Session timeout duration set");
            }
            default -> {
                MeasurementHost host = this.owner;
                // The handler enqueue happens only after onSessionTimeout returns, so it sees any
                // state that call changed.
                host.onSessionTimeout(true, this.timeout);
                ((MeasurementConfig) host.config).getServiceHandler().enqueue(new AtomicReference<>());
            }
        }
    }
}
