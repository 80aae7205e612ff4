/*
 * Applies the single stored boolean to the object in target, using one of several actions chosen
 * by kind. The actions start a signal collector, apply a state toggle, record a custom click
 * gesture, update state holders and notify only on change, or set a measurement config's default
 * data-collection state. Each instance is built once and performs one action each time it runs.
 */
package app.tasks;

import adlog.ClientLog;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.B5;
import com.google.android.gms.internal.ads.Pj;
import com.google.android.gms.internal.ads.UD;
import com.google.android.gms.internal.ads.WD;
import com.google.android.gms.internal.ads.Yn;
import com.google.android.gms.internal.ads.ZD;
import com.google.android.gms.internal.ads.nr;
import com.google.android.gms.internal.ads.qj;
import com.google.android.gms.internal.ads.ub;
import com.google.android.gms.internal.ads.zk;

import flags.FlagState;

import java.util.Map;

import app.measurement.EventProcessor;
import app.measurement.MeasurementConfig;
import measurement.MeasurementLog;

import monitors.StateMonitor;

import observers.FlagListener;

import signals.StateToggle;

import threads.ThreadChecks;

public final class MultiTaskRunnable implements Runnable {

    /**
     * 0 through 5 have their own cases; any other value runs the default data-collection update.
     */
    public final int kind;
    public final Object target;
    /**
     * The value every action applies; its meaning depends on kind.
     */
    public final boolean flag;
    public MultiTaskRunnable(int kind, Object target, boolean flag){
        this.kind= kind;
        this.target= target;
        this.flag= flag;
    }
    @Override
    public final void run() {

        switch (kind){
            case 0:
                final SignalCollector collector = (SignalCollector)target;
                final boolean collectorFlag = flag;
                // Start time lets a failure report how many milliseconds passed before it.
                final long startMillis = System.currentTimeMillis();
                try{
                    SignalCollector.create(collector.context, collector.parameters, collectorFlag, collector.options).start();
                }
                catch(final NullPointerException localNullPointerException){
                    collector.errorReporter.report(2027, System.currentTimeMillis()-startMillis, localNullPointerException);
                    return;
                }
                return;
            case 1:
                final StateToggle toggle = (StateToggle)target;
                final boolean toggleValue = flag;
                // The second argument to apply is always false on this path.
                boolean isOpening = false;
                toggle.apply(toggleValue,isOpening);
                return;
            case 2:
                ((ub)target).D(flag);
                return;
            case 3:
                final qj mTask3 = (qj)target;
                final boolean mFlag3 = flag;
                final B5 b5 = mTask3.u;
                // With no associated ad view, the action only logs the warning and returns.
                if (b5 == null)
                {
                    ClientLog.warn("Ad should be associated with an ad view before calling recordCustomClickGesture()");
                    return;
                }
                final View view3 = ((Pj) b5).c();
                final Map map3 = ((Pj)mTask3.u).l();
                final Map map4 = ((Pj)mTask3.u).m();
                final ImageView.ScaleType scaleType3 = mTask3.s();
                mTask3.l.n(null,view3,map3,map4,mFlag3,scaleType3,0);
                return;
            case 4:
                final nr nr = (nr)target;
                final boolean newValue = flag;
                final int i = Yn.a;
                final ZD zd = ((WD)nr.z).x;
                // The write and both follow-up calls happen only when the value actually changes,
                // so repeated runs with the same flag do nothing.
                if (zd.l0 != newValue)
                {
                    zd.l0 = newValue;
                    zd.J.c(23, new UD(3));
                    zd.J.b();
                }
                return;
            case 5:
                final StateMonitor stateMonitor = (StateMonitor)target;
                // Called for its null check: a null monitor throws NullPointerException before the
                // thread check.
                stateMonitor.getClass();
                // checkMainThread runs before the state is touched, so this action must run on the
                // main thread.
                ThreadChecks.checkMainThread();
                final FlagState flagState = (FlagState)stateMonitor.state;
                final boolean newEnabled = flag;
                boolean previous = flagState.enabled;
                flagState.enabled = newEnabled;
                // The new value is stored either way, but the listener hears only real
                // transitions.
                if (previous != newEnabled) {
                    ((FlagListener) flagState.listener).onChanged(newEnabled);
                }
                return;
            default:
                EventProcessor eventProcessor = (EventProcessor) this.target;
                // The effective state is captured before the default changes, so the effect of the
                // change can be compared afterward.
                boolean wasEnabled = ((MeasurementConfig) eventProcessor.owner).isDataCollectionEnabled();
                MeasurementConfig measurementConfig = (MeasurementConfig) eventProcessor.owner;
                // A null default counts as false, so setting false on an unset default is logged
                // as already set.
                boolean previousDefault = measurementConfig.defaultDataCollection != null && measurementConfig.defaultDataCollection.booleanValue();
                measurementConfig = (MeasurementConfig) eventProcessor.owner;
                boolean newDefault = this.flag;
                measurementConfig.defaultDataCollection = Boolean.valueOf(newDefault);
                // An unchanged default is only logged; processing continues below.
                if (previousDefault == newDefault) {
                    MeasurementLog stateLog = ((MeasurementConfig) eventProcessor.owner).log;
                    MeasurementConfig.checkReady(stateLog);
                    Boolean boxedDefault=newDefault;
                    stateLog.verbose.writeValue(boxedDefault, "Default data collection state already set to");
                }
                MeasurementConfig current = (MeasurementConfig) eventProcessor.owner;
                // refreshCollection runs on both paths. The warning is skipped only when the
                // effective state changed and now equals the new default. For example, if the
                // state was disabled and the default is set to true, and the state now reads
                // enabled, it refreshes without a warning. If an overriding setting keeps it
                // disabled, it warns and then refreshes.
                if (current.isDataCollectionEnabled() != wasEnabled && current.isDataCollectionEnabled() == (current.defaultDataCollection != null && current.defaultDataCollection.booleanValue())) {
                    eventProcessor.refreshCollection();
                    return;
                }
                MeasurementLog statusLog = ((MeasurementConfig) eventProcessor.owner).log;
                MeasurementConfig.checkReady(statusLog);
                Boolean boxedDefault=newDefault;
                Boolean boxedWasEnabled=wasEnabled;
                statusLog.warning.writeValues(boxedDefault, boxedWasEnabled, "Default data collection is different than actual status");
                eventProcessor.refreshCollection();
        }
    }
}
