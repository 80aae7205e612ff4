package normemex.packagemanager.domain.model;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import util.StreamUtils;

@Keep
public enum SortFile {
    NONE,
    AZ,
    ZA,
    RECENTLY_UPDATED,
    OLDEST_UPDATED,
    SIZE_ASC,
    SIZE_DES;

    /**
     * Built once from values(); the entry order follows declaration order, so reordering constants
     * changes it.
     */
    private static final EnumEntries<SortFile> $ENTRIES = StreamUtils.toEntries(SortFile.values());

    public static EnumEntries<SortFile> getEntries() {
        return $ENTRIES;
    }
}
