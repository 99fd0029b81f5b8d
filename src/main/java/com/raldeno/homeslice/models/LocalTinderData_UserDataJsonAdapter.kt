/*
 * Converts LocalTinderData.UserData to and from a JSON object with the keys id and genderMap. The
 * map goes through a Moshi adapter for Map<GenderType, GenderData>, so each entry's value is
 * handled by whichever GenderData adapter Moshi supplies. Neither field is treated as having a
 * default, so no bitmask is kept and the constructor is called directly. Writing names id first
 * and genderMap second.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated moshi json adapter class for the respective type
 */
class LocalTinderData_UserDataJsonAdapter(moshi: Moshi) : JsonAdapter<LocalTinderData.UserData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "genderMap")
    /**
     * The adapter is typed String?, and fromJson applies no null check to id, so a missing id key
     * leaves id null.
     */
    private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val genderMapAdapter: JsonAdapter<Map<GenderType, LocalTinderData.GenderData>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            GenderType::class.java,
            LocalTinderData.GenderData::class.java
        ),
        emptySet(),
        "genderMap"
    )

    /**
     * @return [LocalTinderData.UserData]
     */
    override fun fromJson(reader: JsonReader): LocalTinderData.UserData {
        var id: String? = null
        var gender: Map<GenderType, LocalTinderData.GenderData>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = idAdapter.fromJson(reader)
                // genderMap is required. A JSON null fails here with unexpectedNull, and a missing
                // key fails after the loop with missingProperty.
                1 -> gender = genderMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("genderMap", "genderMap", reader)
            }
        }
        reader.endObject()
        return LocalTinderData.UserData(
            id = id,
            genderMap = gender
            ?: throw Util.missingProperty("genderMap", "genderMap", reader)
        )
    }

    /**
     * @param writer [JsonWriter] object to write json.
     * @param value [UserData] data to be written in json.
     */
    override fun toJson(writer: JsonWriter, value: LocalTinderData.UserData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("genderMap")
        genderMapAdapter.toJson(writer, value.genderMap)
        writer.endObject()
    }

    /**
     * 46 matches the exact length of the produced text.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("LocalTinderData.UserData").append(')')
    }
}
