/*
 * Converts CategoryPage to and from a JSON object with the keys code and components, both required
 * and non-null. Each value is delegated to an adapter obtained from the Moshi instance at
 * construction, one for String and one for List<BWCustomizable>. fromJson collects the fields
 * while scanning keys, then builds the object only once both are present.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CategoryPageJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryPage>() {
    /**
     * Key order fixes the indices selectName returns: 0 for code, 1 for components, -1 for
     * anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "components")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "code")

    private val listOfBWCustomizableAdapter: JsonAdapter<List<BWCustomizable>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BWCustomizable::class.java),
            emptySet(), "components")

    override fun toString(): String = "GeneratedJsonAdapter(CategoryPage)"

    override fun fromJson(reader: JsonReader): CategoryPage {
        var code: String? = null
        var components: List<BWCustomizable>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while an absent key is caught after the loop;
                // a repeated key overwrites the earlier value.
                0 -> code = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)

                1 -> components = listOfBWCustomizableAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("components", "components", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader positioned at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CategoryPage(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                components = components ?: throw Util.missingProperty("components", "components",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoryPage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)

        writer.name("components")
        listOfBWCustomizableAdapter.toJson(writer, value.components)

        writer.endObject()
    }
}
