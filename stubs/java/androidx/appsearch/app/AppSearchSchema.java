package androidx.appsearch.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.appsearch's schema of one document type (the library is not served):
 * its name and property configs, as the generated document factories build them.
 */
public final class AppSearchSchema {
    private final String schemaType;
    private final List<PropertyConfig> properties;

    private AppSearchSchema(String schemaType, List<PropertyConfig> properties) {
        this.schemaType = schemaType;
        this.properties = Collections.unmodifiableList(properties);
    }

    public String getSchemaType() {
        return schemaType;
    }

    public List<PropertyConfig> getProperties() {
        return properties;
    }

    public static final class Builder {
        private final String schemaType;
        private final List<PropertyConfig> properties = new ArrayList<>();

        public Builder(String schemaType) {
            this.schemaType = schemaType;
        }

        /**
         * The library refuses a second property with the same name, while this stub keeps both in
         * the list.
         */
        public Builder addProperty(PropertyConfig property) {
            properties.add(property);
            return this;
        }

        public AppSearchSchema build() {
            return new AppSearchSchema(schemaType, new ArrayList<>(properties));
        }
    }

    /** One property: its name, how many values it holds and how it is indexed. */
    public abstract static class PropertyConfig {
        public static final int CARDINALITY_REPEATED = 1;
        public static final int CARDINALITY_OPTIONAL = 2;
        public static final int CARDINALITY_REQUIRED = 3;

        private final String name;
        private final int cardinality;
        private final int indexingType;

        PropertyConfig(String name, int cardinality, int indexingType) {
            this.name = name;
            this.cardinality = cardinality;
            this.indexingType = indexingType;
        }

        public String getName() {
            return name;
        }

        public int getCardinality() {
            return cardinality;
        }

        public int getIndexingType() {
            return indexingType;
        }
    }

    public static final class StringPropertyConfig extends PropertyConfig {
        public static final int INDEXING_TYPE_NONE = 0;
        public static final int INDEXING_TYPE_EXACT_TERMS = 1;
        public static final int INDEXING_TYPE_PREFIXES = 2;
        public static final int TOKENIZER_TYPE_NONE = 0;
        public static final int TOKENIZER_TYPE_PLAIN = 1;
        public static final int JOINABLE_VALUE_TYPE_NONE = 0;

        private final int tokenizerType;

        StringPropertyConfig(String name, int cardinality, int indexingType, int tokenizerType) {
            super(name, cardinality, indexingType);
            this.tokenizerType = tokenizerType;
        }

        public int getTokenizerType() {
            return tokenizerType;
        }

        public static final class Builder {
            private final String name;
            private int cardinality = CARDINALITY_OPTIONAL;
            private int indexingType = INDEXING_TYPE_NONE;
            private int tokenizerType = TOKENIZER_TYPE_NONE;

            public Builder(String name) {
                this.name = name;
            }

            /**
             * Any int is stored here, but the library's setter accepts only the three cardinality
             * constants and throws on any other value.
             */
            public Builder setCardinality(int cardinality) {
                this.cardinality = cardinality;
                return this;
            }

            public Builder setIndexingType(int indexingType) {
                this.indexingType = indexingType;
                return this;
            }

            public Builder setTokenizerType(int tokenizerType) {
                this.tokenizerType = tokenizerType;
                return this;
            }

            /** Joins between documents are not kept by this stand-in; the type is accepted. */
            public Builder setJoinableValueType(int joinableValueType) {
                return this;
            }

            /**
             * Unlike the library, build does not refuse an indexing type other than
             * INDEXING_TYPE_NONE paired with TOKENIZER_TYPE_NONE, or the reverse pairing.
             */
            public StringPropertyConfig build() {
                return new StringPropertyConfig(name, cardinality, indexingType, tokenizerType);
            }
        }
    }

    public static final class LongPropertyConfig extends PropertyConfig {
        public static final int INDEXING_TYPE_NONE = 0;
        public static final int INDEXING_TYPE_RANGE = 1;

        LongPropertyConfig(String name, int cardinality, int indexingType) {
            super(name, cardinality, indexingType);
        }

        public static final class Builder {
            private final String name;
            private int cardinality = CARDINALITY_OPTIONAL;
            private int indexingType = INDEXING_TYPE_NONE;

            public Builder(String name) {
                this.name = name;
            }

            public Builder setCardinality(int cardinality) {
                this.cardinality = cardinality;
                return this;
            }

            public Builder setIndexingType(int indexingType) {
                this.indexingType = indexingType;
                return this;
            }

            public LongPropertyConfig build() {
                return new LongPropertyConfig(name, cardinality, indexingType);
            }
        }
    }

    /** A property holding nested documents of another schema type. */
    public static final class DocumentPropertyConfig extends PropertyConfig {
        private final String schemaType;

        DocumentPropertyConfig(String name, String schemaType, int cardinality) {
            super(name, cardinality, 0);
            this.schemaType = schemaType;
        }

        public String getSchemaType() {
            return schemaType;
        }

        public static final class Builder {
            private final String name;
            private final String schemaType;
            private int cardinality = CARDINALITY_OPTIONAL;

            public Builder(String name, String schemaType) {
                this.name = name;
                this.schemaType = schemaType;
            }

            public Builder setCardinality(int cardinality) {
                this.cardinality = cardinality;
                return this;
            }

            /** Nested properties are not indexed by this stand-in; the choice is accepted. */
            public Builder setShouldIndexNestedProperties(boolean indexNestedProperties) {
                return this;
            }

            public DocumentPropertyConfig build() {
                return new DocumentPropertyConfig(name, schemaType, cardinality);
            }
        }
    }
}
