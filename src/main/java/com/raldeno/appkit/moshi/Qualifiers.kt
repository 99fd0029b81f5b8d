/*
 * JSON qualifiers for loosely typed values, and the factory that builds their adapters. A single
 * known qualifier yields a lenient adapter that reads any scalar as text and then parses it. An
 * unqualified enum class marked FallbackNullEnum is wrapped so that an unknown constant becomes
 * null. Writing emits numbers and booleans as JSON literals and anything else as a string.
 */
package com.raldeno.appkit.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/** An enum value the app does not know is read as null instead of failing. */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class FallbackNullEnum

/** Numbers, numeric strings or null; anything unreadable gives null. */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class NullableInt

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class NullableDouble

/** Booleans, "true"/"false" strings, 1/0 or null; anything else gives null. */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class NullableBool

/** Like [NullableInt] but null or unreadable values give 0. */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class NotNullInt

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class NotNullDouble

/**
 * Reads the next value as text whatever its JSON type: numbers and strings as text, booleans as
 * "true" or "false", null as null. Arrays and objects are skipped and give null, which leaves the
 * reader after them.
 */
private fun JsonReader.readLenient(): String? = when (peek()) {
    JsonReader.Token.NULL -> nextNull<String>()
    JsonReader.Token.NUMBER, JsonReader.Token.STRING -> nextString()
    JsonReader.Token.BOOLEAN -> nextBoolean().toString()
    else -> {
        skipValue()
        null
    }
}

private class LenientAdapter<T>(private val parse: (String?) -> T?) : JsonAdapter<T>() {
    /**
     * Each parser receives the text form. For an int field, 3.9 and "3.9" both become 3, because
     * the value is parsed as a Double and then truncated.
     */
    override fun fromJson(reader: JsonReader): T? = parse(reader.readLenient())
    override fun toJson(writer: JsonWriter, value: T?) {
        when (value) {
            null -> writer.nullValue()
            is Number -> writer.value(value)
            is Boolean -> writer.value(value)
            else -> writer.value(value.toString())
        }
    }
}

private class FallbackNullEnumAdapter(private val delegate: JsonAdapter<Any>) : JsonAdapter<Any>() {
    override fun fromJson(reader: JsonReader): Any? =
        if (reader.peek() == JsonReader.Token.STRING) {
            val value = reader.nextString()
            // fromJsonValue re-reads the string through the delegate, and the exception it throws
            // for an unrecognised name is caught, giving null.
            runCatching { delegate.fromJsonValue(value) }.getOrNull()
        } else {
            reader.skipValue()
            null
        }

    /**
     * Writing is left entirely to the delegate.
     */
    override fun toJson(writer: JsonWriter, value: Any?) = delegate.toJson(writer, value)
}

/** Adapters for the qualifiers of this package. */
object QualifierAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // With no qualifier, this handles only enum classes annotated FallbackNullEnum. It
        // delegates name matching to the next adapter, and nextAdapter skips this factory so the
        // call does not recurse.
        if (annotations.isEmpty()) {
            val rawType = Types.getRawType(type)
            if (!rawType.isEnum || !rawType.isAnnotationPresent(FallbackNullEnum::class.java)) return null
            return FallbackNullEnumAdapter(moshi.nextAdapter(this, type, annotations))
        }
        // A set with more than one qualifier is left to other factories.
        val annotation = annotations.singleOrNull() ?: return null
        // The NotNull variants replace a null or unparsable value with 0, for example "abc" gives
        // 0 and "1e3" gives 1000.
        return when (annotation) {
            is NullableInt -> LenientAdapter { it?.toDoubleOrNull()?.toInt() }
            is NotNullInt -> LenientAdapter { it?.toDoubleOrNull()?.toInt() ?: 0 }
            is NullableDouble -> LenientAdapter { it?.toDoubleOrNull() }
            is NotNullDouble -> LenientAdapter { it?.toDoubleOrNull() ?: 0.0 }
            is NullableBool -> LenientAdapter {
                // Case is ignored, so "TRUE" and 1 are true; other numbers such as 2 give null.
                when (it?.lowercase()) {
                    "true", "1" -> true
                    "false", "0" -> false
                    else -> null
                }
            }
            is FallbackNullEnum -> {
                // The property's qualifier is dropped for the delegate, and non-enum types get no
                // adapter from this factory.
                val rawType = Types.getRawType(type)
                if (!rawType.isEnum) return null
                FallbackNullEnumAdapter(moshi.adapter<Any>(rawType))
            }
            else -> null
        }
    }
}
