/*
 * Converts outfit edge fragments between JSON and these data classes. OutfitEdgeFragment reads
 * cursor and passes node to Node through obj(true), which buffers the node object so it can be
 * read twice. Node reads __typename and decides from it whether the type falls under
 * AvailableOutfitItem. Only then does it rewind and let that fragment's adapter read the same
 * object; otherwise the fragment stays null. Writing mirrors this, adding the fragment's fields
 * only when one is present.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

object OutfitEdgeFragmentImpl_ResponseAdapter {
  object Node : Adapter<com.raldeno.graphql.product.fragment.OutfitEdgeFragment.Node> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.OutfitEdgeFragment.Node {
      var __typename: String? = null
      var availableOutfitItemFragment: AvailableOutfitItemFragment? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Unlike the !! checks elsewhere, a missing __typename fails with an IllegalStateException
      // carrying this message, because the type check below needs it.
      check(__typename != null) {
        "__typename was not found"
      }
      // Only read the fragment when the concrete type is an AvailableOutfitItem
      if (possibleTypes("AvailableOutfitItem").evaluate(customScalarAdapters.adapterContext.variables(),
              __typename, customScalarAdapters.adapterContext, null)) {
        // For example, a __typename of AvailableOutfitItem reaches this rewind, and the fragment
        // adapter reads the object from its first field; any other type skips it and leaves
        // availableOutfitItemFragment null.
        reader.rewind()
        availableOutfitItemFragment =
            AvailableOutfitItemFragmentImpl_ResponseAdapter.AvailableOutfitItemFragment.fromJson(reader, customScalarAdapters)
      }
      return com.raldeno.graphql.product.fragment.OutfitEdgeFragment.Node(
        __typename = __typename,
        availableOutfitItemFragment = availableOutfitItemFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.OutfitEdgeFragment.Node
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A node whose type failed the check on reading has a null fragment and is written with
      // __typename alone.
      if (value.availableOutfitItemFragment != null) {
        AvailableOutfitItemFragmentImpl_ResponseAdapter.AvailableOutfitItemFragment.toJson(writer,
            customScalarAdapters, value.availableOutfitItemFragment)
      }
    }
  }

  object OutfitEdgeFragment : Adapter<com.raldeno.graphql.product.fragment.OutfitEdgeFragment> {
    val RESPONSE_NAMES: List<String> = listOf(
      "cursor",
      "node",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.OutfitEdgeFragment {
      var cursor: String? = null
      var node: com.raldeno.graphql.product.fragment.OutfitEdgeFragment.Node? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> cursor = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If either field is missing from the response, these !! assertions throw a
      // NullPointerException.
      return com.raldeno.graphql.product.fragment.OutfitEdgeFragment(
        cursor = cursor!!,
        node = node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.OutfitEdgeFragment
    ) {
      writer.name("cursor")
      StringAdapter.toJson(writer, customScalarAdapters, value.cursor)

      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }
}
