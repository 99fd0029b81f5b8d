/*
 * Reads and writes the variation result fragment, which can be one of three types told apart by
 * __typename. fromJson first reads __typename. Then, for each type condition that matches it,
 * fromJson rewinds the reader and hands the whole object to that fragment's own adapter, so the
 * reader must support rewind. toJson writes __typename and then lets each non-null fragment
 * adapter add its fields to the same open object.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object VariationResultFragmentImpl_ResponseAdapter {
  object VariationResultFragment :
      Adapter<com.raldeno.graphql.product.fragment.VariationResultFragment> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationResultFragment {
      var __typename: String? = null
      // Only __typename is selected here, and the loop ends at any selectName result other than 0.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without __typename no fragment can be chosen, so a missing one fails here.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      var variationFragment: VariationFragment? = null
      var variationNotFoundErrorFragment: VariationNotFoundErrorFragment? = null
      var variationUnavailableFragment: VariationUnavailableFragment? = null
      // For example, with __typename "VariationUnavailable" only the third check passes, so the
      // first two fragment fields stay null.
      if (possibleTypes("Variation").evaluate(customScalarAdapters.adapterContext.variables(),
          __typename, customScalarAdapters.adapterContext, null)) {
        // Rewinding returns to the start of the object, because the first pass has already
        // consumed the fields this adapter needs.
        reader.rewind()
        variationFragment = VariationFragmentImpl_ResponseAdapter.VariationFragment.fromJson(reader,
            customScalarAdapters)
      }
      if (possibleTypes("VariationNotFoundError").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        variationNotFoundErrorFragment =
            VariationNotFoundErrorFragmentImpl_ResponseAdapter.VariationNotFoundErrorFragment.fromJson(reader,
            customScalarAdapters)
      }
      if (possibleTypes("VariationUnavailable").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        variationUnavailableFragment =
            VariationUnavailableFragmentImpl_ResponseAdapter.VariationUnavailableFragment.fromJson(reader,
            customScalarAdapters)
      }
      // Each fragment field is set only if its own check passed, so more than one of them can be
      // non-null if several conditions match.
      return com.raldeno.graphql.product.fragment.VariationResultFragment(
        __typename = __typename,
        variationFragment = variationFragment,
        variationNotFoundErrorFragment = variationNotFoundErrorFragment,
        variationUnavailableFragment = variationUnavailableFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.VariationResultFragment
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Null fragments are skipped, so only the fields of the matched fragments follow __typename
      // in the output.
      if(value.variationFragment != null) {
        VariationFragmentImpl_ResponseAdapter.VariationFragment.toJson(writer, customScalarAdapters,
            value.variationFragment)
      }
      if(value.variationNotFoundErrorFragment != null) {
        VariationNotFoundErrorFragmentImpl_ResponseAdapter.VariationNotFoundErrorFragment.toJson(writer,
            customScalarAdapters, value.variationNotFoundErrorFragment)
      }
      if(value.variationUnavailableFragment != null) {
        VariationUnavailableFragmentImpl_ResponseAdapter.VariationUnavailableFragment.toJson(writer,
            customScalarAdapters, value.variationUnavailableFragment)
      }
    }
  }
}
