/*
 * Reads and writes RollingTipsList as a JSON object with the single key "list", and delegates the
 * list itself to a Moshi List<String> adapter. fromJson records which constructor parameters were
 * present in a bit mask. It then builds the instance through Kotlin's default-arguments
 * constructor, which it looks up once and caches.
 */
package com.raldeno.accountslice.repos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Json adapter for [RollingTipsList].
 */
internal class RollingTipsListJsonAdapter(moshi: Moshi) :
        JsonAdapter<RollingTipsList>() {

    /**
     * For this option set, selectName returns 0 for "list" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "list"
            )

    /**
     * Volatile so that a constructor cached by one thread is visible to others. If two threads
     * race, the reflection lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<RollingTipsList>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RollingTipsList)"

    override fun fromJson(reader: JsonReader): RollingTipsList {
        var list: List<String>? = null

        // All bits start set, meaning every parameter takes its default. Finding "list" clears bit
        // 0, so the mask goes from -1 to -2, and an explicit JSON null still counts as supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The constructor's parameters are the list, the int mask and the default-constructor
        // marker, for which null is passed.
        val localConstructor: Constructor<RollingTipsList> = this.constructorRef ?:
        RollingTipsList::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
                list,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: RollingTipsList?) {
        // A null value is rejected here instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        nullableListOfStringAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
