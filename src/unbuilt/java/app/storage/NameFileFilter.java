/*
 * A FileFilter that accepts a file only when its bare name, without the path, equals the given
 * string exactly.
 */
package app.storage;

import java.io.File;
import java.io.FileFilter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NameFileFilter implements FileFilter {

    public final String fileName;

    public NameFileFilter(@NotNull String str) {
        this.fileName = str;
    }

    @Override
    public final boolean accept(@NotNull File file) {
        // The comparison is case-sensitive, so a name that differs only in letter case is
        // rejected.
        return Intrinsics.areEqual(file.getName(), this.fileName);
    }
}
