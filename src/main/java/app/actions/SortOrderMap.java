/*
 * Maps each Sort ordinal to a case number for switch statements: RECENTLY_UPDATED to 1,
 * RECENTLY_INSTALLED to 2, DATA_USAGE_ASC to 3 and APP_SIZE_ASC to 4. Every other sort maps to 0.
 */
package app.actions;

import normemex.packagemanager.domain.model.Sort;

public abstract class SortOrderMap {
    public static final int[] $SwitchMap$normemex$packagemanager$domain$model$Sort;

    static {
        int[] iArr = new int[Sort.values().length];
        // Each assignment is caught on its own, so a constant absent at run time leaves its slot
        // at 0 without stopping the rest.
        try {
            iArr[Sort.RECENTLY_UPDATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[Sort.RECENTLY_INSTALLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[Sort.DATA_USAGE_ASC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[Sort.APP_SIZE_ASC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$normemex$packagemanager$domain$model$Sort = iArr;
    }
}
