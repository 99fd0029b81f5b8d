/*
 * Converts outfit connection fragments between JSON and these data classes in both directions.
 * OutfitConnectionFragment reads the top-level fields and hands each element of edges to Edge
 * through obj(true).list(), which buffers each edge object in memory. Edge first pulls __typename,
 * then rewinds that buffered object so the edge fragment adapter can reread it from the start and
 * pick out its own fields. When writing, Edge emits __typename and then the fragment's fields into
 * the same object, so both sets of fields sit flat side by side.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.raldeno.graphql.product.type.OutfitSource
import com.raldeno.graphql.product.type.adapter.OutfitSource_ResponseAdapter

object OutfitConnectionFragmentImpl_ResponseAdapter {
  object Edge : Adapter<com.raldeno.graphql.product.fragment.OutfitConnectionFragment.Edge> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.OutfitConnectionFragment.Edge {
      // Stays null if the object carries no __typename, which makes the !! below throw a
      // NullPointerException.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without the rewind, the fragment adapter would start where the __typename loop stopped
      // instead of at the first field; rewinding relies on the buffering from obj(true).
      reader.rewind()
      val outfitEdgeFragment = OutfitEdgeFragmentImpl_ResponseAdapter.OutfitEdgeFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.OutfitConnectionFragment.Edge(
        __typename = __typename!!,
        outfitEdgeFragment = outfitEdgeFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.OutfitConnectionFragment.Edge
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written here: the fragment adapter writes cursor and node directly into the
      // edge's object.
      OutfitEdgeFragmentImpl_ResponseAdapter.OutfitEdgeFragment.toJson(writer, customScalarAdapters, value.outfitEdgeFragment)
    }
  }

  object OutfitConnectionFragment : Adapter<com.raldeno.graphql.product.fragment.OutfitConnectionFragment> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "source",
      "totalCount",
      "edges",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.OutfitConnectionFragment {
      var id: String? = null
      var source: OutfitSource? = null
      var totalCount: Int? = null
      var edges: List<com.raldeno.graphql.product.fragment.OutfitConnectionFragment.Edge>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> source = OutfitSource_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          2 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each edge so Edge.fromJson can rewind, and list() applies it to
          // every array element; an empty array gives an empty list.
          3 -> edges = Edge.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return com.raldeno.graphql.product.fragment.OutfitConnectionFragment(
        id = id,
        source = source,
        totalCount = totalCount!!,
        edges = edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.OutfitConnectionFragment
    ) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("source")
      OutfitSource_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.source)

      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("edges")
      Edge.obj(true).list().toJson(writer, customScalarAdapters, value.edges)
    }
  }
}
