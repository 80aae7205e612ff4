/*
 * Parcelable result carrying a status flag, a string resource id and a message text. The main
 * constructor rejects a null message. The mask constructor swaps in defaults for chosen arguments,
 * and writeToParcel flattens the three fields in a fixed order.
 */
package normemex.packagemanager.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.parcel.ParcelCreator;

@Keep
public class BaseModel implements Parcelable {

    public static final int $stable = 0;

    private final boolean status;
    private final int messageResId;
    private final String message;

    public BaseModel() {
        // Mask 7 sets bits 1, 2 and 4, so every argument is replaced: status false, id -1, message
        // "". The null message passed here never reaches the null check.
        this(false, 0, null, 7, null);
    }

    public boolean getStatus() {
        return this.status;
    }

    public int getMessageResId() {
        return this.messageResId;
    }

    public String getMessage() {
        return this.message;
    }

    public BaseModel(boolean status, int messageResId, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.status = status;
        this.messageResId = messageResId;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BaseModel(boolean status, int messageResId, String message, int mask, DefaultConstructorMarker marker) {
        // Each set bit overrides one argument; for example, mask 2 keeps status and message but
        // sets messageResId to -1.
        this((mask & 1) != 0 ? false : status, (mask & 2) != 0 ? -1 : messageResId, (mask & 4) != 0 ? "" : message);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");

        // This order is the parcel layout, so whatever reads it must read an int, an int, then a
        // string; status travels as 1 or 0.
        dest.writeInt(this.status ? 1 : 0);
        dest.writeInt(this.messageResId);
        dest.writeString(this.message);
    }

    public static final Parcelable.Creator<BaseModel> CREATOR = new ParcelCreator(16);
}
