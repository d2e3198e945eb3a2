/*
 * Immutable value holding a field name and its annotations, keyed by annotation type. Builder
 * gathers annotations and build copies them into an unmodifiable map, so adding to the builder
 * later leaves already built descriptors unchanged; of gives a descriptor with none. Equality and
 * hashing use both the name and the map.
 */
package app.descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
    private final Map properties;
    private final String name;

    public static final class Builder {
        private final String name;

        private Map properties = null;

        /**
         * Package-private, so code elsewhere starts from FieldDescriptor.builder.
         */
        Builder(String name) {
            this.name = name;
        }

        public FieldDescriptor build() {
            return new FieldDescriptor(name, properties == null ? Collections.emptyMap() :
                    Collections.unmodifiableMap(new HashMap(properties)));
        }

        /**
         * Keyed by annotationType, so a second annotation of the same type replaces the first.
         */
        public Builder addProperty(Annotation annotation) {
            if (properties == null) {
                properties = new HashMap();
            }
            properties.put(annotation.annotationType(), annotation);
            return this;
        }
    }

    private FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null when no annotation of that type was added.
     */
    public Annotation getAnnotation(Class clazz) {
        return (Annotation) properties.get(clazz);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }

        FieldDescriptor that = (FieldDescriptor) obj;
        // name must be non-null here and in hashCode.
        return name.equals(that.name) && properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + properties.hashCode();
    }

    @Override
    public String toString() {
        // Only the annotation values are printed, not their type keys.
        return "FieldDescriptor{" +
                "name=" + name + ", " +
                "properties=" + properties.values() + '}';
    }
}
