/*
 * Converts OperationItem to and from JSON with Moshi. Reading matches keys against options and
 * decodes each known field with a shared nullable adapter. It also records in a bitmask which
 * fields appeared. Writing emits all five keys in declaration order, including null ones.
 */
package com.raldeno.homeslice.models

import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OperationItemJsonAdapter(moshi: Moshi) : JsonAdapter<OperationItem>() {
    /**
     * The index of each name here must match the when branches 0 to 4 in fromJson. Reordering the
     * names sends values to the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "subTitle", "media", "deepLink", "color")

    /**
     * One adapter is shared by all four String fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableBWMediaAdapter: JsonAdapter<BWMedia?> =
        moshi.adapter(BWMedia::class.java, emptySet(), "media")

    /**
     * The defaults constructor is looked up on first need and cached. Volatile makes the cached
     * reference visible to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OperationItem>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("OperationItem").append(')')
    }

    override fun fromJson(reader: JsonReader): OperationItem {
        reader.beginObject()

        var title: String? = null
        var subTitle: String? = null
        var media: BWMedia? = null
        var deepLink: String? = null
        var color: String? = null
        // Starts with every bit set, and each key read clears its bit: bit 0 for title through bit
        // 4 for color. With all five keys present, the low five bits are cleared, giving -32.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped, name and value both, so extra fields do not fail
                    // parsing.
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    subTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    media = nullableBWMediaAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    deepLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // A value of -32 means every key was seen, so the primary constructor is called directly.
        // Otherwise the set bits mark parameters for the synthetic constructor to replace with
        // their defaults. For example, if only title is present, mask0 is -2, so subTitle through
        // color take their null defaults.
        return if (mask0 == -32) {
            OperationItem(
                title = title,
                subTitle = subTitle,
                media = media,
                deepLink = deepLink,
                color = color
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which has two additional
            // arguments for the defaults mask and a DefaultConstructorMarker.
            var localConstructor: Constructor<OperationItem>? = constructorRef
            if (localConstructor == null) {
                // These parameter types mirror the five properties plus the int mask and the
                // marker. If OperationItem's properties change, this list must change too, or
                // getDeclaredConstructor throws NoSuchMethodException.
                localConstructor = OperationItem::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    BWMedia::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // The trailing null fills the DefaultConstructorMarker parameter.
            localConstructor.newInstance(
                title,
                subTitle,
                media,
                deepLink,
                color,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OperationItem?) {
        // A null item cannot be written directly; the adapter must be wrapped with nullSafe to
        // handle null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Each name is written even when its value is null. Whether the null pair appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("subTitle")
        nullableStringAdapter.toJson(writer, value.subTitle)

        writer.name("media")
        nullableBWMediaAdapter.toJson(writer, value.media)

        writer.name("deepLink")
        nullableStringAdapter.toJson(writer, value.deepLink)

        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)

        writer.endObject()
    }
}
