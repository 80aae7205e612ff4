/*
 * Holds the two navigation arguments of the details screen and rebuilds them from a Bundle: an
 * optional temp file name and an optional package file. Both keys are optional, and a missing key
 * leaves its field null. equals, hashCode and toString cover both fields, so two instances built
 * from bundles with the same values compare equal.
 */
package app.details.support;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class DetailsFragmentArgs implements NavArgs {
    public final String tempFileName;
    public final File packageFile;

    public DetailsFragmentArgs(File file, String str) {
        this.tempFileName = str;
        this.packageFile = file;
    }

    public static final DetailsFragmentArgs fromBundle(Bundle bundle) {
        // Set before reading so that stored objects such as the File are restored with this
        // class's loader.
        bundle.setClassLoader(DetailsFragmentArgs.class.getClassLoader());
        boolean containsKey = bundle.containsKey("packageItemTempFileName");
        File file = null;
        String str = containsKey ? bundle.getString("packageItemTempFileName") : null;
        if (bundle.containsKey("packageFileItem")) {
            // java.io.File implements Serializable, so this guard passes and the value is cast to
            // File.
            if (!Parcelable.class.isAssignableFrom(File.class) && !Serializable.class.isAssignableFrom(File.class)) {
                throw new UnsupportedOperationException(File.class.getName()
                        .concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
            file = (File) bundle.get("packageFileItem");
        }
        return new DetailsFragmentArgs(file, str);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DetailsFragmentArgs)) {
            return false;
        }
        DetailsFragmentArgs detailsFragmentArgs = (DetailsFragmentArgs) obj;
        if (!Intrinsics.areEqual(this.tempFileName, detailsFragmentArgs.tempFileName)) {
            return false;
        }
        return Intrinsics.areEqual(this.packageFile, detailsFragmentArgs.packageFile);
    }

    public final int hashCode() {
        int hashCode = 0;
        // The hash is 31 times the name's hash plus the file's hash, with null counting as 0; when
        // both are null the result is 0.
        int iHashCode = (this.tempFileName == null ? 0 : this.tempFileName.hashCode()) * 31;
        File file = this.packageFile;
        if (file != null) {
            hashCode = file.hashCode();
        }
        return iHashCode + hashCode;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DetailsFragmentArgs(packageItemTempFileName=");
        sb.append(this.tempFileName);
        sb.append(", packageFileItem=");
        sb.append(this.packageFile);
        sb.append(')');
        return sb.toString();
    }
}
