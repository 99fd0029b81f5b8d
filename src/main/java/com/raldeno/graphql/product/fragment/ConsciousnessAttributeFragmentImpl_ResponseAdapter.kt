/*
 * Reads and writes an attribute's description, id and name as fields of a JSON object. fromJson
 * loops over the keys, stores each value by its position in RESPONSE_NAMES, and stops when
 * selectName gives no match. toJson writes the three keys in list order. Neither method opens or
 * closes the object, so callers must do that.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ConsciousnessAttributeFragmentImpl_ResponseAdapter {
  public object ConsciousnessAttributeFragment :
      Adapter<com.raldeno.graphql.product.fragment.ConsciousnessAttributeFragment> {
    /**
     * Positions in this list must match the when branches below: 0 is description, 1 is id, 2 is
     * name.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
        "description",
        "id",
        "name",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ConsciousnessAttributeFragment {
      var description: String? = null
      var id: String? = null
      var name: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // description stays null when absent. id and name are forced with !! and throw if missing.
      return com.raldeno.graphql.product.fragment.ConsciousnessAttributeFragment(
        description,
        id!!,
        name!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.ConsciousnessAttributeFragment,
    ) {
      // description is written even when it is null, as a JSON null.
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
