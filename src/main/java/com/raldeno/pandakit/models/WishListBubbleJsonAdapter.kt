/*
 * Converts WishListBubble to and from JSON with Moshi. It reads the "state" and "showTime" keys
 * into locals and records in a bit mask which of them appeared. It calls the primary constructor
 * only when both keys are present. Otherwise it uses the reflective defaults constructor, so the
 * missing parameters take their Kotlin defaults. Writing always emits both fields.
 */
package com.raldeno.pandakit.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [WishListBubble] 的 Moshi Codegen Adapter
 *
 * 序列化字段
 * - `state`    <- [WishListBubble.state]
 * - `showTime` <- [WishListBubble.showTime] (Long)
 */
@Suppress("REDUNDANT_UNIT_EXPRESSION", "RedundantExplicitType", "LocalVariableName")
internal class WishListBubbleJsonAdapter(moshi: Moshi) : JsonAdapter<WishListBubble>() {
    /**
     * Index 0 is state and index 1 is showTime, matching the when branches and the mask bits
     * cleared below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("state", "showTime")

    private val stateAdapter: JsonAdapter<WishListBubble.State?> = moshi.adapter<WishListBubble.State?>(WishListBubble.State::class.java, emptySet(), "state")

    private val showTimeAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "showTime")

    @Volatile
    private var constructorRef: Constructor<WishListBubble>? = null

    override fun fromJson(reader: JsonReader): WishListBubble {
        var state: WishListBubble.State? = null
        // The value 0L is only a placeholder; if showTime is absent, its mask bit stays set and
        // the Kotlin default of -1 is used instead.
        var showTime: Long? = 0L
        // Every bit starts set, meaning "use the default". Bit 0 stands for state and bit 1 for
        // showTime.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for either key throws, while a missing key falls back
                    // to the default.
                    state = this.stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    showTime = this.showTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showTime", "showTime",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared, so every parameter was read and no defaults are
        // needed.
        if (mask0 == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return WishListBubble(
                state = state as WishListBubble.State,
                showTime = showTime as Long,
            )
        } else {
            // This is the synthetic constructor with trailing mask and marker parameters that
            // Kotlin generates for default arguments.
            val localConstructor = this.constructorRef ?: WishListBubble::class.java.getDeclaredConstructor(
                    WishListBubble.State::class.java,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // For example, when only showTime is present the mask is 0xfffffffd; bit 0 is still
            // set, so state becomes INIT.
            return localConstructor.newInstance(
                state,
                showTime,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WishListBubble?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("state")
        this.stateAdapter.toJson(writer, value.state)
        writer.name("showTime")
        this.showTimeAdapter.toJson(writer, value.showTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"WishListBubble"})"
}
