/*
 * Wraps another Moshi JsonAdapter so that nulls never reach it: a JSON null is read as null and a
 * null object is written as a JSON null, while any other value goes to the wrapped adapter.
 */
package app.adapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class NullSafeAdapter extends JsonAdapter {
    private final JsonAdapter delegate;

    public NullSafeAdapter(JsonAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            // The null token must be consumed so the reader moves past it; nextNull does that and
            // yields null.
            return reader.nextNull();
        }
        return delegate.fromJson(reader);
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
        } else {
            delegate.toJson(writer, obj);
        }
    }

    @Override
    public String toString() {
        return delegate + ".nullSafe()";
    }
}
