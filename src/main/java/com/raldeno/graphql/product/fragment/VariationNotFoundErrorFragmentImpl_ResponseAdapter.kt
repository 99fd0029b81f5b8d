/*
 * Converts the not-found error fragment between JSON and its data class, reading and writing only
 * the "message" field inside an object that the caller has opened.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VariationNotFoundErrorFragmentImpl_ResponseAdapter {
  object VariationNotFoundErrorFragment :
      Adapter<com.raldeno.graphql.product.fragment.VariationNotFoundErrorFragment> {
    val RESPONSE_NAMES: List<String> = listOf("message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationNotFoundErrorFragment {
      var message: String? = null
      // Reads names until selectName returns anything other than 0, which is the index of
      // "message" in RESPONSE_NAMES.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If "message" never appeared, message!! throws NullPointerException.
      return com.raldeno.graphql.product.fragment.VariationNotFoundErrorFragment(
        message = message!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.VariationNotFoundErrorFragment
    ) {
      // Writes only the field and not the object braces, so these fields can share one object with
      // other fragments.
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
