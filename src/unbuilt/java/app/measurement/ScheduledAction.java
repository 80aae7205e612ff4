/*
 * Runnable that delivers a stored long by kind: 0 calls handleTimeout on a TimeoutComponent
 * target, and any other kind passes the value to the TaskHolder's runner through handleElapsed.
 */
package app.measurement;

public final class ScheduledAction implements Runnable {
    public final int kind;
    public final long value;
    public final ComponentBase target;

    public ScheduledAction(ComponentBase target, long value, int kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> ((TimeoutComponent) target).handleTimeout(value);
            default -> {
                TaskHolder holder = (TaskHolder) target;
                ((MeasurementConfig) holder.config).getRunner().handleElapsed(value);
                // pending is cleared only after handleElapsed returns, so if that call throws,
                // pending stays set.
                holder.pending = null;
            }
        }
    }
}
