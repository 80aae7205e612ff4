/*
 * Enumerates seven app list sort orders; getEntries returns a cached EnumEntries list in
 * declaration order, which ordinal-based code depends on.
 */
package normemex.packagemanager.domain.model;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;



@Keep
public enum Sort {
    NONE,
    AZ,
    ZA,
    RECENTLY_UPDATED,
    RECENTLY_INSTALLED,
    DATA_USAGE_ASC,
    APP_SIZE_ASC;

    private static final EnumEntries<Sort> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(Sort.values());

    public static EnumEntries<Sort> getEntries() {
        return $ENTRIES;
    }
}
