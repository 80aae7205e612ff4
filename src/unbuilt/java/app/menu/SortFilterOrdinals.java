/*
 * Builds two tables, from Sort and Filter ordinals to fixed numbers, so the values stay stable
 * whatever the enums' declared order. Each is sized by its enum's values(), and any constant not
 * listed reads 0. Each assignment catches NoSuchFieldError, so a missing constant leaves its slot
 * at 0 instead of failing class initialization.
 */
package app.menu;

import normemex.packagemanager.domain.model.Filter;
import normemex.packagemanager.domain.model.Sort;

public abstract class SortFilterOrdinals {
    public static final int[] SORT;
    public static final int[] FILTER;

    static {
        int[] sortOrdinals = new int[Sort.values().length];
        try {
            sortOrdinals[Sort.AZ.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sortOrdinals[Sort.ZA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sortOrdinals[Sort.RECENTLY_UPDATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sortOrdinals[Sort.RECENTLY_INSTALLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sortOrdinals[Sort.DATA_USAGE_ASC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            sortOrdinals[Sort.APP_SIZE_ASC.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        SORT = sortOrdinals;
        // The Filter table has its own numbering from 1 to 3, separate from Sort. For example,
        // Filter.USER maps to 2 whatever its declared position.
        int[] filterOrdinals = new int[Filter.values().length];
        try {
            filterOrdinals[Filter.SYSTEM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            filterOrdinals[Filter.USER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            filterOrdinals[Filter.DISABLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        FILTER = filterOrdinals;
    }
}
