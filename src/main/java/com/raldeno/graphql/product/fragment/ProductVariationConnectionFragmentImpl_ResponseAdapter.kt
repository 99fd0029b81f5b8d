/*
 * Converts the product variation connection fragment between JSON and Kotlin. The connection
 * adapter reads two required counts and an optional list of edges. Each edge reads a cursor and an
 * optional node, and each node reads __typename and then passes the same object to the variation
 * result fragment adapter. Node.fromJson rewinds its object, so it depends on Edge wrapping it
 * with Node.obj(true), which buffers it. Required fields are gathered into nullable locals and
 * checked with !! after the read loop ends.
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

object ProductVariationConnectionFragmentImpl_ResponseAdapter {
  object ProductVariationConnectionFragment : Adapter<com.raldeno.graphql.product.fragment.ProductVariationConnectionFragment> {
    val RESPONSE_NAMES: List<String> = listOf(
      "totalCount",
      "totalQuantity",
      "edges"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ProductVariationConnectionFragment {
      // Both counts stay null until they are read. The !! at construction throws
      // NullPointerException if "totalCount" or "totalQuantity" never appears, while "edges" may
      // stay null.
      var totalCount: Int? = null
      var totalQuantity: Int? = null
      var edges: List<com.raldeno.graphql.product.fragment.ProductVariationConnectionFragment.Edge>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> totalQuantity = IntAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null gives a null list. An array gives one Edge per element, and obj() opens
          // and closes each edge object around Edge.fromJson.
          2 -> edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.raldeno.graphql.product.fragment.ProductVariationConnectionFragment(
        totalCount = totalCount!!,
        totalQuantity = totalQuantity!!,
        edges = edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.ProductVariationConnectionFragment
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("totalQuantity")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalQuantity)

      writer.name("edges")
      // Mirrors the reading chain, so a null list is written as JSON null and a list as an array
      // of edge objects.
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<com.raldeno.graphql.product.fragment.ProductVariationConnectionFragment.Edge> {
    val RESPONSE_NAMES: List<String> = listOf(
      "cursor",
      "node"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ProductVariationConnectionFragment.Edge {
      var cursor: String? = null
      var node: com.raldeno.graphql.product.fragment.ProductVariationConnectionFragment.Node? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> cursor = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the node so that Node.fromJson can rewind it. For example,
          // {"cursor":"c1","node":null} yields Edge(cursor = "c1", node = null).
          1 -> node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the edge object has no "cursor" key, the local is still null and !! throws
      // NullPointerException.
      return com.raldeno.graphql.product.fragment.ProductVariationConnectionFragment.Edge(
        cursor = cursor!!,
        node = node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.ProductVariationConnectionFragment.Edge
    ) {
      writer.name("cursor")
      StringAdapter.toJson(writer, customScalarAdapters, value.cursor)

      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<com.raldeno.graphql.product.fragment.ProductVariationConnectionFragment.Node> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ProductVariationConnectionFragment.Node {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment's fields are read from the same object, so go back to its start
      reader.rewind()
      // The variation result fragment adapter rereads the whole node object from its start, after
      // the loop above has taken __typename out of it.
      val variationResultFragment =
          VariationResultFragmentImpl_ResponseAdapter.VariationResultFragment.fromJson(reader,
          customScalarAdapters)
      return com.raldeno.graphql.product.fragment.ProductVariationConnectionFragment.Node(
        __typename = __typename!!,
        variationResultFragment = variationResultFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.ProductVariationConnectionFragment.Node
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields go into the node object that already holds __typename, so the output
      // is one flat object.
      VariationResultFragmentImpl_ResponseAdapter.VariationResultFragment.toJson(writer,
          customScalarAdapters, value.variationResultFragment)
    }
  }
}
