/*
 * Turns an object into a JSON string with Gson and stores that string, Java-serialized, in a new
 * temporary file in the app's cache directory. It returns only the file's name, so a caller must
 * resolve that name against the cache directory.
 */
package app.storage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.google.gson.Gson;

public final class TempObjectWriter {

    public final Context context;
    public final Gson serializer;

    public TempObjectWriter(@NotNull Context context, @NotNull Gson serializer) {
        this.context = context;
        this.serializer = serializer;
    }

    public final String writeTempFile(Object obj) throws IOException {
        String serialize = this.serializer.toJson(obj);

        // createTempFile puts a generated part between the prefix and the ".dat" suffix, so each
        // call creates a separate new file.
        File createTempFile = File.createTempFile("TempFile", ".dat", this.context.getCacheDir());
        Intrinsics.checkNotNull(createTempFile);
        FileOutputStream fos = new FileOutputStream(createTempFile);
        ObjectOutputStream output = new ObjectOutputStream(fos);

        try {
            // writeObject stores the string as Java serialization stream data, not plain JSON
            // text, so reading it back needs an ObjectInputStream.
            output.writeObject(serialize);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                // On failure, closeFinally closes the stream and keeps the original exception,
                // adding any close error to it as suppressed.
                CloseableKt.closeFinally(output, e);
            }
        }

        CloseableKt.closeFinally(output, null);
        return createTempFile.getName();
    }
}
