/*
 * Converts the outfit and variations fragment between JSON and its data class in both directions.
 * The top adapter reads each known field by index and hands each nested object to the Outfit or
 * Variations adapter, wrapped as buffered and nullable. Those two adapters read __typename,
 * rewind, and then let a connection fragment adapter read the same object again. On write, they
 * put both sets of fields into one object.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProductFragmentVariationsRecursiveImpl_ResponseAdapter {
  object ProductFragmentVariationsRecursive :
      Adapter<com.raldeno.graphql.product.fragment.ProductFragmentVariationsRecursive> {
    /**
     * The position in this list is the index selectName returns, which the when branches match: 0
     * for outfit, 1 for variations.
     */
    val RESPONSE_NAMES: List<String> = listOf("outfit", "variations")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ProductFragmentVariationsRecursive {
      // Fields start null and stay null when the response omits them, which the nullable
      // constructor parameters accept.
      var _outfit: com.raldeno.graphql.product.fragment.ProductFragmentVariationsRecursive.Outfit? = null
      var _variations: com.raldeno.graphql.product.fragment.ProductFragmentVariationsRecursive.Variations? = null

      while (true) {
        // Fields can arrive in any order, and any result other than a listed index ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object so Outfit.fromJson can rewind it, and nullable()
          // turns a JSON null into a Kotlin null.
          0 -> _outfit = Outfit.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          1 -> _variations = Variations.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.raldeno.graphql.product.fragment.ProductFragmentVariationsRecursive(
        outfit = _outfit,
        variations = _variations
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.ProductFragmentVariationsRecursive
    ) {
      writer.name("outfit")
      // Writes null for a missing outfit; otherwise obj opens and closes the nested object around
      // Outfit.toJson.
      Outfit.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.outfit)
      writer.name("variations")
      Variations.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.variations)
    }
  }

  object Outfit :
      Adapter<com.raldeno.graphql.product.fragment.ProductFragmentVariationsRecursive.Outfit> {
    /**
     * Only __typename is read here; the other fields are left for the fragment adapter after the
     * rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ProductFragmentVariationsRecursive.Outfit {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding to the start of the buffered object lets the connection fragment adapter read it
      // again from the first field, including the ones skipped above.
      reader.rewind()
      val outfitConnectionFragment =
          OutfitConnectionFragmentImpl_ResponseAdapter.OutfitConnectionFragment.fromJson(reader,
              customScalarAdapters)

      // __typename!! throws when the response lacks __typename, so that field is required even
      // though the outfit itself may be null.
      return com.raldeno.graphql.product.fragment.ProductFragmentVariationsRecursive.Outfit(
        __typename = __typename!!,
        outfitConnectionFragment = outfitConnectionFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.ProductFragmentVariationsRecursive.Outfit
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Writes into the same open object as __typename, so the fragment's fields sit beside it
      // instead of being nested.
      OutfitConnectionFragmentImpl_ResponseAdapter.OutfitConnectionFragment.toJson(writer,
          customScalarAdapters, value.outfitConnectionFragment)
    }
  }

  /**
   * Mirrors Outfit step for step, with the product variation connection fragment adapter in place
   * of the outfit one.
   */
  object Variations :
      Adapter<com.raldeno.graphql.product.fragment.ProductFragmentVariationsRecursive.Variations> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ProductFragmentVariationsRecursive.Variations {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Same rewind as in Outfit: the variation connection fragment parses the buffered object
      // from its start.
      reader.rewind()
      val productVariationConnectionFragment =
          ProductVariationConnectionFragmentImpl_ResponseAdapter.ProductVariationConnectionFragment.fromJson(reader,
              customScalarAdapters)

      return com.raldeno.graphql.product.fragment.ProductFragmentVariationsRecursive.Variations(
        __typename = __typename!!,
        productVariationConnectionFragment = productVariationConnectionFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.ProductFragmentVariationsRecursive.Variations
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ProductVariationConnectionFragmentImpl_ResponseAdapter.ProductVariationConnectionFragment.toJson(writer,
          customScalarAdapters, value.productVariationConnectionFragment)
    }
  }
}
