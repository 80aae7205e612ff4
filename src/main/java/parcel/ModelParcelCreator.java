package parcel;

import app.parcel.ParcelCreator;

/**
 * The models' shared Parcelable creator under the name Package, PackageActivity and PackageMin use.
 */
public final class ModelParcelCreator extends ParcelCreator {

    public ModelParcelCreator(int type) {
        super(type);
    }
}
