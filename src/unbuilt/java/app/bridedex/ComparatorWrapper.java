/*
 * Adapts several comparison sources to java.util.Comparator, chosen by the type code given at
 * construction: types 0 and 1 call a PackageNameComparator and unbox its Number result, and any
 * other type treats the delegate as an array of Function1 selectors tried in turn.
 */
package app.bridedex;

import app.holder.ParcelAndViewUtils;
import functions.Function1;

import java.util.Comparator;

public final
class ComparatorWrapper implements Comparator {
    public final Object delegate;
    public final int type;

    /**
     * The delegate's required class depends on the type code; a mismatch is not caught here and
     * fails with ClassCastException only when compare runs.
     */
    public
    ComparatorWrapper(int i, Object obj) {
        this.type = i;
        this.delegate = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                return ((Number) ((PackageNameComparator) this.delegate).invoke(obj, obj2)).intValue();
            case 1:
                return ((Number) ((PackageNameComparator) this.delegate).invoke(obj, obj2)).intValue();
            default:
                // first selector that tells the two apart decides the order
                Function1[] function1Arr = (Function1[]) this.delegate;
                // Example: with selectors for name then size, two items with the same name but
                // different sizes are ordered by the size selector; an empty array, or keys that
                // all compare equal, gives 0.
                for (Function1 function1 : function1Arr) {
                    int compareNullable = ParcelAndViewUtils.compareNullable((Comparable) function1.invoke(obj), (Comparable) function1.invoke(obj2));
                    if (compareNullable != 0) {
                        return compareNullable;
                    }
                }
                return 0;
        }
    }
}
