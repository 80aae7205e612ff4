package json;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter of the shared Gson: kind 3 writes a Uri as its text and reads it back with
 * Uri.parse; kind 2 writes a CharSequence as its text and reads it back as a String.
 */
public final class TextTypeAdapter extends TypeAdapter<Object> {
    public final int kind;

    public TextTypeAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Null is written as JSON null; any other value as its toString text.
        out.value(value == null ? null : value.toString());
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // A JSON null must be consumed with nextNull, or the reader is left on it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        // Any kind other than 3 reads back a String, whatever type was written.
        return kind == 3 ? Uri.parse(text) : text;
    }
}
