/*
 * Enumerates seven file list sort orders; getEntries returns a cached EnumEntries list in
 * declaration order, so reordering constants shifts ordinals.
 */
package normemex.packagemanager.domain.model;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;



@Keep
public enum SortFile {
    NONE,
    AZ,
    ZA,
    RECENTLY_UPDATED,
    OLDEST_UPDATED,
    SIZE_ASC,
    SIZE_DES;

    private static final EnumEntries<SortFile> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(SortFile.values());

    public static EnumEntries<SortFile> getEntries() {
        return $ENTRIES;
    }
}
