/*
 * Watches the SharedPreferences files named in a settings value. When the enable flag is on,
 * loadListeners parses the configured list into a map from file name to watched keys. It registers
 * one PrefsChangeListener for each file not seen before, then appends the whole map as a filter.
 * Listeners are keyed by file name, so repeated loads never register a second listener for a file,
 * while filters build up on every load. Both collections are guarded by this registry's monitor,
 * which the listeners also lock.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.internal.ads.E7_2;
import com.google.android.gms.internal.ads.z7_2;

import globals.AppGlobals;

import config.SettingsHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class PrefsListenerRegistry {
    public final Context context;
    public final HashMap listenersByName = new HashMap();
    public final ArrayList filters = new ArrayList();

    public PrefsListenerRegistry(Context context) {
        super();

        this.context = context;
    }

    public final void loadListeners() {
        z7_2 enabledFlag = E7_2.aa;
        SettingsHolder settingsHolder = SettingsHolder.INSTANCE;

        // If the flag is off, the method returns before any parsing or registration.
        if (!(Boolean) settingsHolder.settings.get(enabledFlag)) {
            return;
        }

        PrefsParser parser = AppGlobals.INSTANCE.prefsParser;
        z7_2 listFlag = E7_2.fa;

        HashMap keyMap = PrefsParser.parse(
                (String) settingsHolder.settings.get(listFlag)
        );

        for (String name : (Set<String>) keyMap.keySet()) {
            SharedPreferences preferences;
            synchronized (this) {
                // This check and the put below run under one lock, so two concurrent loads cannot
                // both register a listener for the same name.
                if (this.listenersByName.containsKey(name)) {
                    continue;
                }

                // The reserved name __default__ selects the app's default preferences file instead
                // of a named private file.
                if (Objects.equals(name, "__default__")) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(
                            this.context
                    );
                } else {
                    preferences = this.context.getSharedPreferences(
                            name,
                            Context.MODE_PRIVATE
                    );
                }

                PrefsChangeListener listener = new PrefsChangeListener(this, name);
                // Keeping the listener in this map holds a strong reference to it;
                // SharedPreferences keeps registered listeners only weakly.
                this.listenersByName.put(name, listener);
                preferences.registerOnSharedPreferenceChangeListener(listener);
            }
        }

        // Runs on every enabled load, whether or not new listeners were created, and uses the
        // synchronized addFilter.
        addFilter(new PrefsKeyMap(keyMap));
    }

    public final synchronized void addFilter(PrefsKeyMap filter) {
        this.filters.add(filter);
    }
}
