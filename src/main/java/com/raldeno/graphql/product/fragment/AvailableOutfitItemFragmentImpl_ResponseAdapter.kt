/*
 * Converts AvailableOutfitItemFragment to and from JSON using Apollo's JsonReader and JsonWriter.
 * The outer adapter reads the fields in whatever order they arrive and then builds the data class.
 * Its item field goes through the Item adapter, wrapped by obj(true) and nullable(). Item reads
 * __typename, rewinds the reader to the start of the same object and hands it to
 * VariationResultFragment's adapter, so both adapters read one JSON object. Writing mirrors this:
 * __typename goes first, then the fragment adapter writes its fields into the same object.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AvailableOutfitItemFragmentImpl_ResponseAdapter {
  object AvailableOutfitItemFragment :
      Adapter<com.raldeno.graphql.product.fragment.AvailableOutfitItemFragment> {
    /**
     * The index in this list is what selectName returns, so the order must match the when branches
     * below.
     */
    val RESPONSE_NAMES: List<String> = listOf("recommendationsStrategy", "item")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.AvailableOutfitItemFragment {
      var recommendationsStrategy: String? = null
      var item: com.raldeno.graphql.product.fragment.AvailableOutfitItemFragment.Item? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> recommendationsStrategy = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the item object so that Item.fromJson can rewind it, and nullable()
          // turns a JSON null into a null item.
          1 -> item = Item.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.raldeno.graphql.product.fragment.AvailableOutfitItemFragment(
        recommendationsStrategy = recommendationsStrategy,
        item = item)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.AvailableOutfitItemFragment
    ) {
      writer.name("recommendationsStrategy")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.recommendationsStrategy)
      writer.name("item")
      Item.obj(true).nullable().toJson(writer, customScalarAdapters, value.item)
    }
  }

  object Item : Adapter<com.raldeno.graphql.product.fragment.AvailableOutfitItemFragment.Item> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.AvailableOutfitItemFragment.Item {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Returns to the object's start so that the fragment adapter re-reads every field, including
      // __typename, from the beginning.
      reader.rewind()
      val variationResultFragment =
          VariationResultFragmentImpl_ResponseAdapter.VariationResultFragment.fromJson(reader,
          customScalarAdapters)
      return com.raldeno.graphql.product.fragment.AvailableOutfitItemFragment.Item(
        __typename = __typename!!,
        variationResultFragment = variationResultFragment)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.AvailableOutfitItemFragment.Item
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // There is no beginObject here, because the fragment's fields land inside the object opened
      // by the obj() wrapper around Item.
      VariationResultFragmentImpl_ResponseAdapter.VariationResultFragment.toJson(writer,
          customScalarAdapters, value.variationResultFragment)
    }
  }
}
