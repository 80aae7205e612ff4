/*
 * Only a change to the IAB TCF consent string preference is logged and triggers a delayed run,
 * with delay 500, on the owning host's scheduler.
 */
package app.measurement;

import android.content.SharedPreferences;

import app.parcel.Checks;

public final class ConsentPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public MeasurementHost owner;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        MeasurementHost host = this.owner;
        // Throws for any key if owner was never set.
        host.getClass();
        if (!"IABTCF_TCString".equals(key)) {
            return;
        }

        host.getLogger().infoLog.info("IABTCF_TCString change picked up in listener.");
        Scheduler scheduler = host.scheduler;
        Checks.checkNotNull(scheduler);
        scheduler.scheduleDelayed(500L);
    }
}
