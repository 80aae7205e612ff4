/*
 * Captures the arguments of a host event dispatch at construction so the call can run later as a
 * Runnable; run forwards name, origin, timestamp, params and the three flags, in that order, to
 * owner.dispatchEvent.
 */
package app.measurement;

import android.os.Bundle;

public final class EventDispatchTask implements Runnable {
    public final String eventName;
    public final String origin;
    public final long timestamp;
    public final Bundle params;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final MeasurementHost owner;

    public EventDispatchTask(MeasurementHost owner, String eventName, String origin, long timestamp, Bundle params, boolean flagOne, boolean flagTwo, boolean flagThree) {
        this.eventName = eventName;
        this.origin = origin;
        this.timestamp = timestamp;
        this.params = params;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.owner = owner;
    }

    @Override
    public final void run() {
        String eventName = this.eventName;
        Bundle params = this.params;
        boolean flagOne = this.flagOne;
        boolean flagTwo = this.flagTwo;
        // The flag order must match dispatchEvent's parameters, and swapping them still compiles
        // because all three are boolean.
        owner.dispatchEvent(eventName, origin, timestamp, params, flagOne, flagTwo, flagThree);
    }
}
