package androidx.appsearch.app;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for androidx.appsearch's untyped document (the library is not served): namespace, id,
 * schema type and named property values.
 */
public class GenericDocument {
    private final String namespace;
    private final String id;
    private final String schemaType;
    private final Map<String, Object> properties;

    GenericDocument(String namespace, String id, String schemaType, Map<String, Object> properties) {
        this.namespace = namespace;
        this.id = id;
        this.schemaType = schemaType;
        this.properties = properties;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getId() {
        return id;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public String[] getPropertyStringArray(String name) {
        Object value = properties.get(name);
        return value instanceof String[] ? ((String[]) value).clone() : null;
    }

    /** The first value, or 0 when the property is not set. */
    public long getPropertyLong(String name) {
        Object value = properties.get(name);
        return value instanceof long[] && ((long[]) value).length > 0 ? ((long[]) value)[0] : 0;
    }

    public static class Builder<BuilderType extends Builder> {
        private final String namespace;
        private final String id;
        private final String schemaType;
        private final Map<String, Object> properties = new HashMap<>();

        public Builder(String namespace, String id, String schemaType) {
            this.namespace = namespace;
            this.id = id;
            this.schemaType = schemaType;
        }

        @SuppressWarnings("unchecked")
        public BuilderType setPropertyString(String name, String... values) {
            properties.put(name, values.clone());
            return (BuilderType) this;
        }

        @SuppressWarnings("unchecked")
        public BuilderType setPropertyLong(String name, long... values) {
            properties.put(name, values.clone());
            return (BuilderType) this;
        }

        public GenericDocument build() {
            return new GenericDocument(namespace, id, schemaType, new HashMap<>(properties));
        }
    }
}
