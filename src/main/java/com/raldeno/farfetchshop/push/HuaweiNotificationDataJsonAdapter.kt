/*
 * Reads and writes the notification payload as a JSON object through Moshi. Field names are
 * matched against a prebuilt options list, and each value is handed to a String,
 * NotificationExtras or Byte adapter obtained once at construction. Reading skips unknown keys and
 * leaves absent fields null. Writing always emits all five names in a fixed order.
 */
package com.raldeno.farfetchshop.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class HuaweiNotificationDataJsonAdapter(moshi: Moshi) : JsonAdapter<HuaweiNotificationData>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "msg_id",
        "n_content",
        "n_extras",
        "n_title",
        "rom_type"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "msgId")
    private val notificationExtrasAdapter: JsonAdapter<NotificationExtras> =
        moshi.adapter(NotificationExtras::class.java, emptySet(), "extras")
    private val byteAdapter: JsonAdapter<Byte> = moshi.adapter(Byte::class.javaObjectType, emptySet(),
        "romType")

    override fun fromJson(reader: JsonReader): HuaweiNotificationData {
        reader.beginObject()
        var msgId: String? = null
        var content: String? = null
        var extras: NotificationExtras? = null
        var title: String? = null
        var romType: Byte? = null
        while (reader.hasNext()) {
            // selectName returns the index into options, so cases 0 to 4 must keep the same order
            // as the names listed there. -1 means an unknown key, whose name and value are both
            // skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> msgId = stringAdapter.fromJson(reader)
                1 -> content = stringAdapter.fromJson(reader)
                2 -> extras = notificationExtrasAdapter.fromJson(reader)
                3 -> title = stringAdapter.fromJson(reader)
                4 -> romType = byteAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return HuaweiNotificationData(
            msgId = msgId,
            content = content,
            extras = extras,
            title = title,
            romType = romType,
        )
    }

    override fun toJson(writer: JsonWriter, data: HuaweiNotificationData?) {
        // The payload object itself cannot be written as null; callers needing null output must
        // wrap this adapter with nullSafe.
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msg_id")
        stringAdapter.toJson(writer, data.msgId)
        writer.name("n_content")
        stringAdapter.toJson(writer, data.content)
        writer.name("n_extras")
        notificationExtrasAdapter.toJson(writer, data.extras)
        writer.name("n_title")
        stringAdapter.toJson(writer, data.title)
        writer.name("rom_type")
        byteAdapter.toJson(writer, data.romType)
        writer.endObject()
    }

    /**
     * A capacity of 44 exactly fits the fixed label text.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("HuaweiNotificationData").append(')')
    }
}
