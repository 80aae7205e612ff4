/*
 * Enumerates four app list filters; getEntries returns a cached EnumEntries list in declaration
 * order.
 */
package normemex.packagemanager.domain.model;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;



@Keep
public enum Filter {
    ALL,
    SYSTEM,
    USER,
    DISABLED;

    private static final EnumEntries<Filter> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(Filter.values());

    public static EnumEntries<Filter> getEntries() {
        return $ENTRIES;
    }
}
