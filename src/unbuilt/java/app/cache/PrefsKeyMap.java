/*
 * Wraps a map from preference file name to the set of watched keys.
 */
package app.cache;

import java.util.HashMap;

public final class PrefsKeyMap {
    public final HashMap keysByPrefix;

    public PrefsKeyMap(HashMap map) {
        super();

        this.keysByPrefix = map;
    }
}
