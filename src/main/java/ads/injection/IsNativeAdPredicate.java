/*
 * Tests whether a list item is a native ad: invoke returns boxed true only for NativeAdItem
 * instances and false for null or anything else; INSTANCE is a ready-made shared copy.
 */
package ads.injection;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IsNativeAdPredicate extends Lambda implements Function1 {
    public static final IsNativeAdPredicate INSTANCE = new IsNativeAdPredicate(1);

    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf(obj instanceof NativeAdItem);
    }

    public IsNativeAdPredicate(int i) {
        super(i);
    }
}
