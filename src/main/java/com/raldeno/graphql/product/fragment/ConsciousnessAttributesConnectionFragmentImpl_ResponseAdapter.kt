/*
 * Converts the consciousness attributes connection fragment between JSON and its Kotlin data
 * classes using Apollo adapters. The connection adapter matches keys against RESPONSE_NAMES and
 * hands edges and pageInfo to the nested Edge and PageInfo adapters. Each edge is read buffered,
 * so Edge can take __typename, rewind, and let the edge fragment adapter parse the same object
 * again. On output, the fragment's fields go into the edge object right after __typename, and keys
 * are written in a fixed order.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ConsciousnessAttributesConnectionFragmentImpl_ResponseAdapter {
  public object ConsciousnessAttributesConnectionFragment :
      Adapter<com.raldeno.graphql.product.fragment.ConsciousnessAttributesConnectionFragment> {
    /**
     * selectName returns the index of the matched key in this list, so the order here must match
     * the 0, 1 and 2 branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf("totalCount", "edges", "pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ConsciousnessAttributesConnectionFragment {
      var totalCount: kotlin.Int? = null
      var edges: List<com.raldeno.graphql.product.fragment.ConsciousnessAttributesConnectionFragment.Edge>? = null
      var pageInfo: com.raldeno.graphql.product.fragment.ConsciousnessAttributesConnectionFragment.PageInfo? = null

      // Each pass reads one key; any result outside the listed indexes, such as at the end of the
      // object, leaves the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // The edges list may be null but its elements may not; obj(true) buffers each edge
          // object so that Edge.fromJson can call rewind on it.
          1 -> edges = Edge.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          2 -> pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // totalCount and pageInfo must have been present: if either key was absent, !! throws a
      // NullPointerException instead of building the object.
      return com.raldeno.graphql.product.fragment.ConsciousnessAttributesConnectionFragment(
        totalCount = totalCount!!,
        edges = edges,
        pageInfo = pageInfo!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.ConsciousnessAttributesConnectionFragment,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("edges")
      // Writes null for a null list, and the element adapter also accepts null entries.
      Edge.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.edges)
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  public object Edge :
      Adapter<com.raldeno.graphql.product.fragment.ConsciousnessAttributesConnectionFragment.Edge> {
    /**
     * Only __typename is selected here; the edge's other keys are left for the fragment adapter
     * after the rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ConsciousnessAttributesConnectionFragment.Edge {
      var __typename: kotlin.String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment reads the same object again from its start
      reader.rewind()
      val consciousnessAttributeEdgeFragment =
          ConsciousnessAttributeEdgeFragmentImpl_ResponseAdapter.ConsciousnessAttributeEdgeFragment.fromJson(reader, customScalarAdapters)
      // Throws if __typename was missing from the edge object.
      return com.raldeno.graphql.product.fragment.ConsciousnessAttributesConnectionFragment.Edge(
        __typename = __typename!!,
        consciousnessAttributeEdgeFragment = consciousnessAttributeEdgeFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.ConsciousnessAttributesConnectionFragment.Edge,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written first, so the fragment's fields land in the same edge object as
      // __typename rather than in a nested one.
      ConsciousnessAttributeEdgeFragmentImpl_ResponseAdapter.ConsciousnessAttributeEdgeFragment.toJson(writer, customScalarAdapters, value.consciousnessAttributeEdgeFragment)
    }
  }

  public object PageInfo :
      Adapter<com.raldeno.graphql.product.fragment.ConsciousnessAttributesConnectionFragment.PageInfo> {
    /**
     * pageInfo is reduced to its __typename, which must be present or the !! below throws.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ConsciousnessAttributesConnectionFragment.PageInfo {
      var __typename: kotlin.String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.raldeno.graphql.product.fragment.ConsciousnessAttributesConnectionFragment.PageInfo(
        __typename = __typename!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.ConsciousnessAttributesConnectionFragment.PageInfo,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }
}
