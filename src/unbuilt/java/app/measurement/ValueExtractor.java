/*
 * Function mapping an EventBundleParcel to its payload field; any other input type throws
 * ClassCastException.
 */
package app.measurement;

import java.util.function.Function;

public final class ValueExtractor implements Function {
    @Override
    public final Object apply(Object o) {
        return ((EventBundleParcel) o).payload;
    }
}
