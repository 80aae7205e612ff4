/*
 * Loads the app's bundled text resources: getAssets opens assets.json through the Context's asset
 * manager, reads it as UTF-8 and has the injected Gson map it onto Assets.
 */
package app.bridedex;

import com.google.gson.Gson;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import normemex.packagemanager.domain.model.Assets;

public final
class AssetsReader {
    public final Context context;
    public final Gson serializer;

    public
    AssetsReader(Context context, Gson serializer) {
        this.context = context;
        this.serializer = serializer;
    }

    /**
     * Reads the change logs and the user agreement text from assets/assets.json.
     */
    public final Assets getAssets() throws IOException {
        // try-with-resources closes the reader and the asset stream even if parsing throws; an
        // IOException from open, such as for a missing file, reaches the caller.
        try (Reader reader = new InputStreamReader(context.getAssets().open("assets.json"), StandardCharsets.UTF_8)) {
            return serializer.fromJson(reader, Assets.class);
        }
    }
}
