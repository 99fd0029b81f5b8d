/*
 * Converts MadeInFragment to and from JSON. fromJson walks the current object's fields with
 * selectName and keeps each recognised value in a local variable, then builds the data class once
 * no listed name matches. toJson writes the two fields in a fixed order. Both fields are nullable,
 * so a missing field becomes null instead of causing an error.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

/**
 * @see [com.raldeno.graphql.product.fragment.MadeInFragment]
 */
object MadeInFragmentImpl_ResponseAdapter {
  object MadeInFragment : Adapter<com.raldeno.graphql.product.fragment.MadeInFragment> {
    /**
     * Each position in this list is a case in the when block in fromJson, so reordering the list
     * means changing those branches too.
     */
    val RESPONSE_NAMES: List<String> = listOf("disclaimers", "origin")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.MadeInFragment {
      var _disclaimers: List<String?>? = null
      var _origin: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list and each of its elements may be null, so the JSON array ["a", null] decodes
          // to listOf("a", null).
          0 -> _disclaimers =
              NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _origin = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // A field that never appeared leaves its local as null, and a field that appears twice keeps
      // its last value.
      return com.raldeno.graphql.product.fragment.MadeInFragment(
        disclaimers = _disclaimers,
        origin = _origin
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.MadeInFragment
    ) {
      // Only names and values are written here, so the caller must already have opened the
      // enclosing object on the writer.
      writer.name("disclaimers")
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters,
          value.disclaimers)
      writer.name("origin")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.origin)
    }
  }
}
