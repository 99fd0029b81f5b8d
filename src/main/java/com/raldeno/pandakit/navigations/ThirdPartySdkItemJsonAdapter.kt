/*
 * Reads and writes ThirdPartySdkItem as a JSON object with five fields, using one Moshi adapter
 * per field type. fromJson gathers each field into a local variable and then picks how to
 * construct the item. If both defaulted fields, tipRes and needRefToken, appeared, it calls the
 * primary constructor. Otherwise it uses Kotlin's default-arguments constructor through reflection
 * and passes a bit mask that says which defaults to apply. That reflected constructor is looked up
 * once and then reused from constructorCache.
 */
package com.raldeno.pandakit.navigations

import com.raldeno.socialsdk.model.ShareMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThirdPartySdkItemJsonAdapter(moshi: Moshi) : JsonAdapter<ThirdPartySdkItem>() {
    /**
     * This key order sets the selectName indices used below, and the mask bits 0x4 and 0x10 are 1
     * shl 2 and 1 shl 4, matching the constructor positions of tipRes and needRefToken, so
     * reordering keys or parameters must keep these in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "iconRes",
        "titleRes",
        "tipRes",
        "shareMessage",
        "needRefToken"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "iconRes")

    /**
     * javaObjectType gives the boxed Integer, so this adapter returns null for a JSON null instead
     * of failing, unlike intAdapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "tipRes")

    private val shareMessageAdapter: JsonAdapter<ShareMessage> =
        moshi.adapter(ShareMessage::class.java, emptySet(), "shareMessage")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "needRefToken")

    @Volatile
    private var constructorCache: Constructor<ThirdPartySdkItem>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ThirdPartySdkItem").append(')')
    }

    override fun fromJson(reader: JsonReader): ThirdPartySdkItem {
        var iconRes: Int? = null
        var titleRes: Int? = null
        var tipRes: Int? = null
        var shareMessage: ShareMessage? = null
        // Starts as false only so it is non-null; when the key is absent, its mask bit stays set
        // and the constructor replaces this value with the declared default.
        var needRefToken: Boolean? = false
        // All bits set means every parameter takes its default, and reading a defaulted field
        // clears that field's bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> iconRes =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconRes", "iconRes", reader)
                1 -> titleRes =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleRes", "titleRes", reader)
                2 -> {
                    tipRes = nullableIntAdapter.fromJson(reader)
                    // A present key clears bit 2 even when its value is null, so an explicit null
                    // is passed through as read.
                    mask = mask and 0x00000004.inv()
                }
                3 -> shareMessage =
                    shareMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shareMessage",
                        "shareMessage",
                        reader
                    )
                4 -> {
                    needRefToken =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "needRefToken",
                            "needRefToken",
                            reader
                        )
                    mask = mask and 0x00000010.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All parameters with defaults were read, so the primary constructor can be used directly.
        if (mask == 0x00000014.inv()) {
            return ThirdPartySdkItem(
                iconRes = iconRes ?: throw Util.missingProperty("iconRes", "iconRes", reader),
                titleRes = titleRes ?: throw Util.missingProperty("titleRes", "titleRes", reader),
                tipRes = tipRes,
                shareMessage = shareMessage ?: throw Util.missingProperty(
                    "shareMessage",
                    "shareMessage",
                    reader
                ),
                needRefToken = needRefToken!!
            )
        } else {
            // For example, JSON with tipRes but no needRefToken leaves the mask at 0xFFFFFFFB, so
            // this path runs with bit 0x10 still set and false is used for needRefToken. The
            // looked-up signature is the five parameters, an Int mask and the marker type, and the
            // trailing null fills the marker slot.
            val localConstructor = this.constructorCache ?: ThirdPartySdkItem::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, Int::class.javaObjectType, ShareMessage::class.java, Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
            return localConstructor.newInstance(
                iconRes ?: throw Util.missingProperty("iconRes", "iconRes", reader),
                titleRes ?: throw Util.missingProperty("titleRes", "titleRes", reader),
                tipRes,
                shareMessage ?: throw Util.missingProperty("shareMessage", "shareMessage", reader),
                needRefToken,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ThirdPartySdkItem?) {
        if (value_ == null) {
            // A null item is rejected here, and callers that need to write null wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all five fields in declaration order, and passes tipRes to the nullable adapter
        // even when it is null; type is not written.
        writer.beginObject()
        writer.name("iconRes")
        intAdapter.toJson(writer, value_.iconRes)
        writer.name("titleRes")
        intAdapter.toJson(writer, value_.titleRes)
        writer.name("tipRes")
        nullableIntAdapter.toJson(writer, value_.tipRes)
        writer.name("shareMessage")
        shareMessageAdapter.toJson(writer, value_.shareMessage)
        writer.name("needRefToken")
        booleanAdapter.toJson(writer, value_.needRefToken)
        writer.endObject()
    }
}
