/*
 * Wraps another Moshi JsonAdapter and refuses null in both directions. Reading a JSON null, or
 * writing a null object, throws JsonDataException naming the current path. Any other value is
 * handed unchanged to the wrapped adapter.
 */
package app.adapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class NonNullAdapter extends JsonAdapter {
    private final JsonAdapter delegate;

    public NonNullAdapter(JsonAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        // Peeking leaves the null token unread, so the reader is not advanced when the error is
        // thrown.
        if (reader.peek() == JsonReader.Token.NULL) {
            throw new JsonDataException("Unexpected null at " + reader.getPath());
        }
        return delegate.fromJson(reader);
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) throws IOException {
        if (obj == null) {
            throw new JsonDataException("Unexpected null at " + writer.getPath());
        }
        delegate.toJson(writer, obj);
    }

    @Override
    public String toString() {
        return delegate + ".nonNull()";
    }
}
