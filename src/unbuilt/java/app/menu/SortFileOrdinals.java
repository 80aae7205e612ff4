/*
 * Builds a table from each SortFile constant's ordinal to a fixed number from 1 to 6, so the
 * numbers stay the same if the enum's order changes. The table is sized by SortFile.values(), so
 * constants not listed read 0. Each assignment catches NoSuchFieldError, so a missing constant
 * leaves its slot at 0 instead of failing class initialization.
 */
package app.menu;

import normemex.packagemanager.domain.model.SortFile;

public abstract class SortFileOrdinals {
    public static final int[] SORT_FILE;

    static {
        int[] ordinals = new int[SortFile.values().length];
        try {
            ordinals[SortFile.AZ.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SortFile.ZA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SortFile.RECENTLY_UPDATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SortFile.OLDEST_UPDATED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SortFile.SIZE_ASC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SortFile.SIZE_DES.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        SORT_FILE = ordinals;
    }
}
