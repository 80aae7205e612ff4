/*
 * Builds, once at class load, an array indexed by SortFile ordinal. The four update-time and size
 * orders get case numbers 1 to 4, and every other constant stays 0.
 */
package apks.coroutines;

import normemex.packagemanager.domain.model.SortFile;

// Ordinal lookup table for switches over SortFile
public abstract class SortFileMapping {
    public static final int[] SORT_FILE;

    static {
        // The array is sized from values(), so every ordinal is in range. Each store sits in its
        // own try, so a constant absent at run time only leaves its slot at 0.
        int[] iArr = new int[SortFile.values().length];
        try {
            iArr[SortFile.RECENTLY_UPDATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SortFile.OLDEST_UPDATED.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[SortFile.SIZE_ASC.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr[SortFile.SIZE_DES.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        SORT_FILE = iArr;
    }
}
