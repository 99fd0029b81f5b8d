/*
 * Converts the promotion fragment to and from its single "label" field, which may be null, inside
 * an object that the caller has opened.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VariationPromotionFragmentImpl_ResponseAdapter {
  object VariationPromotionFragment :
      Adapter<com.raldeno.graphql.product.fragment.VariationPromotionFragment> {
    val RESPONSE_NAMES: List<String> = listOf("label")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationPromotionFragment {
      var label: String? = null
      // The loop stops at the first selectName result other than 0, so a missing "label" and a
      // JSON null both leave label null.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.raldeno.graphql.product.fragment.VariationPromotionFragment(
        label = label
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.VariationPromotionFragment
    ) {
      // "label" is always written, so a null label comes out as an explicit JSON null.
      writer.name("label")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
    }
  }
}
