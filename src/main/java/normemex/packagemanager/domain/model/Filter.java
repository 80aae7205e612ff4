package normemex.packagemanager.domain.model;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import util.StreamUtils;

@Keep
public enum Filter {
    ALL,
    SYSTEM,
    USER,
    DISABLED;

    /**
     * Built once from values(), so the entry order matches declaration order.
     */
    private static final EnumEntries<Filter> $ENTRIES = StreamUtils.toEntries(Filter.values());

    public static EnumEntries<Filter> getEntries() {
        return $ENTRIES;
    }
}
