/*
 * Converts the return-detail fragment to and from its "restrictions" field, a nullable JSON list
 * whose elements each pass through ReturnRestriction_ResponseAdapter.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.raldeno.graphql.product.type.ReturnRestriction
import com.raldeno.graphql.product.type.adapter.ReturnRestriction_ResponseAdapter

object VariationReturnDetailFragmentImpl_ResponseAdapter {
  object VariationReturnDetailFragment :
      Adapter<com.raldeno.graphql.product.fragment.VariationReturnDetailFragment> {
    val RESPONSE_NAMES: List<String> = listOf("restrictions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationReturnDetailFragment {
      var restrictions: List<ReturnRestriction>? = null
      // The loop ends at any selectName result other than 0, and if "restrictions" is absent the
      // field stays null.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() wraps list(), so a JSON null yields null, while list() reads every array
          // element with the element adapter.
          0 -> restrictions =
              ReturnRestriction_ResponseAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.raldeno.graphql.product.fragment.VariationReturnDetailFragment(
        restrictions = restrictions
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.VariationReturnDetailFragment
    ) {
      // The field is always written: a null list becomes JSON null and an empty list becomes an
      // empty array.
      writer.name("restrictions")
      ReturnRestriction_ResponseAdapter.list().nullable().toJson(writer, customScalarAdapters,
          value.restrictions)
    }
  }
}
