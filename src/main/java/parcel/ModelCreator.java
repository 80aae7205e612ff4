package parcel;

import app.parcel.ParcelCreator;

/**
 * The models' shared Parcelable creator under the name BaseModel uses.
 */
public final class ModelCreator extends ParcelCreator {

    public ModelCreator(int type) {
        super(type);
    }
}
