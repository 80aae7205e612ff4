/*
 * Reacts to a change in one named SharedPreferences file by scanning every key map its registry
 * holds. When a map lists the changed key under this file's name, it calls the global refresher
 * with false. A key listed in two maps gives two refresh calls.
 */
package app.cache;

import android.content.SharedPreferences;

import globals.AppGlobals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PrefsListenerRegistry registry;
    public final String prefName;

    public PrefsChangeListener(PrefsListenerRegistry registry, String name) {
        super();

        this.registry = registry;
        this.prefName = name;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Locks the registry, the same monitor that addFilter and loadListeners use, so the filter
        // list cannot change during the loop.
        synchronized (this.registry) {
            for (PrefsKeyMap next : (ArrayList<PrefsKeyMap>) registry.filters) {
                String name = this.prefName;
                HashMap map = next.keysByPrefix;

                // The containsKey check keeps maps that do not mention this file from reaching the
                // Set cast.
                if (map.containsKey(name) && ((Set) map.get(name)).contains(key)) {
                    AppGlobals.INSTANCE.refresher.get().refresh(false);
                }
            }
        }
    }
}
