/*
 * Reads and writes OperationWidget JSON with Moshi. Neither property has a default, so fromJson
 * calls the constructor directly with whatever was read and needs no presence mask.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OperationWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<OperationWidget>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "operationals", "gender")

    /**
     * Built from the parameterized type List of OperationItem, so Moshi decodes each element with
     * its adapter for OperationItem.
     */
    private val nullableListOperationItemAdapter: JsonAdapter<List<OperationItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            OperationItem::class.java), emptySet(), "operationals")

    private val nullableGenderTypeAdapter: JsonAdapter<GenderType?> =
        moshi.adapter(GenderType::class.java, emptySet(), "gender")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("OperationWidget").append(')')
    }

    override fun fromJson(reader: JsonReader): OperationWidget {
        reader.beginObject()

        var operationals: List<OperationItem>? = null
        var gender: GenderType? = null
        while (reader.hasNext()) {
            // The indices follow the order of names in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped, name and value both.
                    reader.skipValue()
                }
                0 -> operationals = nullableListOperationItemAdapter.fromJson(reader)
                1 -> gender = nullableGenderTypeAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // An absent key and an explicit JSON null both leave the property null.
        return OperationWidget(
            operationals = operationals,
            gender = gender
        )
    }

    override fun toJson(writer: JsonWriter, value: OperationWidget?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Both keys are written even when their values are null.
        writer.name("operationals")
        nullableListOperationItemAdapter.toJson(writer, value.operationals)

        writer.name("gender")
        nullableGenderTypeAdapter.toJson(writer, value.gender)

        writer.endObject()
    }
}
