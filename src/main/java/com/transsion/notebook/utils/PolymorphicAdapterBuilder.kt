/*
 * Subtypes are registered by reading the type number from a newly constructed instance of each,
 * and the class then acts as a Gson factory only for the exact base type. Writing uses the
 * delegate adapter of the value's runtime class. Reading first parses the JSON object into a tree,
 * looks up its contentType number among the registered subtypes, and decodes the tree with that
 * subtype's delegate. All withSubtype calls must come before Gson asks for the adapter, because
 * create builds the delegate map once.
 */
package com.transsion.notebook.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Gson factory for a base type whose subtypes carry their own type number: each subtype is written
 * with its own fields, and read back as the subtype whose default instance holds the same value in
 * the type field (contentType).
 */
class PolymorphicAdapterBuilder<T : Any> private constructor(
    private val baseType: Class<T>,
    private val typeField: String
) : TypeAdapterFactory {
    /**
     * Keyed by type number; a second subtype with the same number replaces the first.
     */
    private val subtypes = LinkedHashMap<Int, Class<out T>>()

    fun withSubtype(type: Class<out T>): PolymorphicAdapterBuilder<T> {
        // Each subtype needs a no-argument constructor, and reflection exceptions propagate out of
        // withSubtype.
        val instance = type.getDeclaredConstructor().newInstance()
        // Searches the subtype and then its superclasses for the field; first() throws
        // NoSuchElementException when no class declares it.
        val field = generateSequence<Class<*>>(type) { it.superclass }
            .mapNotNull { c -> c.declaredFields.firstOrNull { it.name == typeField } }
            .first()
        field.isAccessible = true
        subtypes[(field.get(instance) as Number).toInt()] = type
        return this
    }

    override fun <R : Any?> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Matches the exact class only, so a request for a subtype falls through to Gson's other
        // factories.
        if (type.rawType != baseType) {
            return null
        }
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        // getDelegateAdapter skips this factory, so the subtype adapters do not loop back into it.
        val delegates = subtypes.mapValues { gson.getDelegateAdapter(this, TypeToken.get(it.value)) }
        val adapter = object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                if (value == null) {
                    out.nullValue()
                    return
                }
                @Suppress("UNCHECKED_CAST")
                val delegate = gson.getDelegateAdapter(this@PolymorphicAdapterBuilder,
                    TypeToken.get(value.javaClass)) as TypeAdapter<T>
                delegate.write(out, value)
            }

            override fun read(reader: JsonReader): T? {
                val element = elementAdapter.read(reader)
                if (element == null || element.isJsonNull) {
                    return null
                }
                // A missing type field gives null, which matches no key and leads to the
                // JsonParseException below.
                val typeValue = element.asJsonObject.get(typeField)?.asInt
                val delegate = delegates[typeValue]
                    ?: throw JsonParseException("cannot read $baseType with $typeField $typeValue")
                return delegate.fromJsonTree(element)
            }
        }.nullSafe()
        @Suppress("UNCHECKED_CAST")
        return adapter as TypeAdapter<R>
    }

    companion object {
        @JvmStatic
        fun <T : Any> of(baseType: Class<T>): PolymorphicAdapterBuilder<T> {
            // Sets contentType as the type field name.
            return PolymorphicAdapterBuilder(baseType, "contentType")
        }
    }
}
