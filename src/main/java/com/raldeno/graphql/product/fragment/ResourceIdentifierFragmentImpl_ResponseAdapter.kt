/*
 * Converts ResourceIdentifierFragment to and from Apollo JSON. fromJson reads keys through
 * selectName, stores each value by its index in RESPONSE_NAMES, then builds the fragment; toJson
 * writes both keys back in a fixed order.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ResourceIdentifierFragmentImpl_ResponseAdapter {
  object ResourceIdentifierFragment :
      Adapter<com.raldeno.graphql.product.fragment.ResourceIdentifierFragment> {
    val RESPONSE_NAMES: List<String> = listOf("path", "slug")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ResourceIdentifierFragment {
      var path: String? = null
      var slug: String? = null
      loop@ while (true) {
        // The index follows RESPONSE_NAMES order. Any other result ends the loop, a repeated key
        // keeps its last value, and an absent key leaves null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> path = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return com.raldeno.graphql.product.fragment.ResourceIdentifierFragment(
        path = path,
        slug = slug
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.ResourceIdentifierFragment
    ) {
      // Only name/value pairs are written here; the caller opens and closes the enclosing object.
      writer.name("path")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.path)
      writer.name("slug")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
    }
  }
}
