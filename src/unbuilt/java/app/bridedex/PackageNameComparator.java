/*
 * Two-argument function that orders PackageActivity values by getName(); the type code picks a
 * branch, but both branches run the same null checks and name comparison, so every type code
 * yields the same order.
 */
package app.bridedex;

import kotlin.jvm.internal.Intrinsics;
import functions.Function2;
import normemex.packagemanager.domain.model.PackageActivity;

public final
class PackageNameComparator implements Function2 {
    public final int type;

    public PackageNameComparator(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PackageActivity packageActivityOne = (PackageActivity) obj;
        PackageActivity packageActivityTwo = (PackageActivity) obj2;
        switch (this.type) {
            case 0:
                // checkNotNullParameter throws a NullPointerException naming the parameter if
                // either argument is null, before getName runs; an argument that is not a
                // PackageActivity fails earlier at the casts.
                Intrinsics.checkNotNullParameter(packageActivityOne, "packageActivityOne");
                Intrinsics.checkNotNullParameter(packageActivityTwo, "packageActivityTwo");
                // The int result is boxed as the Object return value, which ComparatorWrapper
                // unboxes through Number.
                return packageActivityOne.getName().compareTo(packageActivityTwo.getName());
            default:
                Intrinsics.checkNotNullParameter(packageActivityOne, "packageActivityOne");
                Intrinsics.checkNotNullParameter(packageActivityTwo, "packageActivityTwo");
                return packageActivityOne.getName().compareTo(packageActivityTwo.getName());
        }
    }
}
