/*
 * Reads and writes SearchConfig.Slot, whose two Boolean keys may be omitted in JSON so that the
 * constructor defaults apply. While reading, mask0 records which defaulted parameters were
 * actually seen. If both were seen, the constructor is called directly. Otherwise the Kotlin
 * synthetic defaults constructor is called by reflection with that mask, so it fills in the unseen
 * ones. That constructor is looked up once and cached in constructorRef. Writing always emits all
 * three keys.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchConfig_SlotJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchConfig.Slot>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "present",
        "defaultCopy",
        "action"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "present")

    /**
     * A JSON null for action is allowed and stored as null, unlike the two Boolean keys.
     */
    private val nullableActionAdapter: JsonAdapter<SearchConfig.Action?> = moshi.adapter<SearchConfig.Action?>(SearchConfig.Action::class.java,
        emptySet(), "action")

    /**
     * This cache is shared across calls and threads. Volatile makes a stored constructor visible
     * to other threads, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchConfig.Slot>? = null

    override fun fromJson(reader: JsonReader): SearchConfig.Slot {
        // These false values are placeholders. Whenever a key is missing, its bit stays set and
        // the synthetic constructor supplies the declared default instead.
        var present: Boolean? = false
        var defaultCopy: Boolean? = false
        var action: SearchConfig.Action? = null
        // All bits start at 1, meaning every defaulted parameter is unset. Bit 0 tracks present
        // and bit 1 tracks defaultCopy.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Moshi's non-null Boolean adapter returns null only for a JSON null, and that
                    // is rejected here rather than treated as a missing key.
                    present = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("present", "present", reader)
                    // This clears bit 0, for example -1 becomes 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    defaultCopy = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("defaultCopy", "defaultCopy", reader)
                    // This clears bit 1. With both keys read, the mask becomes 0xfffffffc.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> action = nullableActionAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
          }
        reader.endObject()
        // This check looks only at the two defaulted bits, because nothing ever clears the bit for
        // action.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SearchConfig.Slot(
                present = present!!,
                defaultCopy = defaultCopy!!,
                action = action
            )
        }
          // Reflectively invoke the synthetic defaults constructor. Configure each parameter
        // manually to ensure we don't pick up any defaults.
        val localConstructorRef = this.constructorRef ?: SearchConfig.Slot::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            SearchConfig.Action::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
        // The last two arguments are the mask and null for the marker parameter. For example,
        // {"present":true} gives mask 0xfffffffe, so defaultCopy takes its default of false.
        return localConstructorRef.newInstance(present, defaultCopy, action, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: SearchConfig.Slot?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("present")
        booleanAdapter.toJson(writer, value_.present)
        writer.name("defaultCopy")
        booleanAdapter.toJson(writer, value_.defaultCopy)
        writer.name("action")
        nullableActionAdapter.toJson(writer, value_.action)
        writer.endObject()
    }

    /**
     * The 39 is exact: 21 characters for "GeneratedJsonAdapter(", 17 for "SearchConfig.Slot" and 1
     * for ")".
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SearchConfig.Slot").append(')')
    }
}
