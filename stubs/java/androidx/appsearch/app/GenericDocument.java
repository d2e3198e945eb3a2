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

    /** The property's values as the array they were set with, or null when it is not set. */
    public Object getProperty(String name) {
        return properties.get(name);
    }

    public GenericDocument[] getPropertyDocumentArray(String name) {
        Object value = properties.get(name);
        return value instanceof GenericDocument[] ? ((GenericDocument[]) value).clone() : null;
    }

    /** The first nested document, or null when the property is not set. */
    public GenericDocument getPropertyDocument(String name) {
        GenericDocument[] values = getPropertyDocumentArray(name);
        return values != null && values.length > 0 ? values[0] : null;
    }

    /** Builds the object of the document class from this document, through the class's factory. */
    public <T> T toDocumentClass(Class<T> documentClass, DocumentClassMappingContext context) {
        return factoryOf(documentClass).fromGenericDocument(this, context);
    }

    /** The document of an object of a document class, through the class's factory. */
    @SuppressWarnings("unchecked")
    public static GenericDocument fromDocumentClass(Object document) {
        return ((DocumentClassFactory<Object>) factoryOf(document.getClass())).toGenericDocument(document);
    }

    /** A document class's factory: $$__AppSearch__ plus the class's simple name, in its package. */
    @SuppressWarnings("unchecked")
    static <T> DocumentClassFactory<T> factoryOf(Class<T> documentClass) {
        String name = documentClass.getPackage().getName() + ".$$__AppSearch__" + documentClass.getSimpleName();
        try {
            return (DocumentClassFactory<T>) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no document factory for " + documentClass.getName(), e);
        }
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

        @SuppressWarnings("unchecked")
        public BuilderType setPropertyDouble(String name, double... values) {
            properties.put(name, values.clone());
            return (BuilderType) this;
        }

        @SuppressWarnings("unchecked")
        public BuilderType setPropertyBoolean(String name, boolean... values) {
            properties.put(name, values.clone());
            return (BuilderType) this;
        }

        @SuppressWarnings("unchecked")
        public BuilderType setPropertyBytes(String name, byte[]... values) {
            properties.put(name, values.clone());
            return (BuilderType) this;
        }

        @SuppressWarnings("unchecked")
        public BuilderType setPropertyDocument(String name, GenericDocument... values) {
            properties.put(name, values.clone());
            return (BuilderType) this;
        }

        public GenericDocument build() {
            return new GenericDocument(namespace, id, schemaType, new HashMap<>(properties));
        }
    }
}
