/*
 * Converts edge fragments between JSON and Kotlin objects. The outer adapter reads the cursor and
 * node keys and passes node to the inner Node adapter, wrapped with obj(true). Node reads
 * __typename, then rewinds and lets the attribute adapter read the same JSON object again for its
 * own fields. On write, Node puts __typename and the attribute fields into one JSON object.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public object ConsciousnessAttributeEdgeFragmentImpl_ResponseAdapter {
  public object Node : Adapter<com.raldeno.graphql.product.fragment.ConsciousnessAttributeEdgeFragment.Node> {
    public val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ConsciousnessAttributeEdgeFragment.Node {
      var __typename: String? = null
      while(true) {
        // selectName gives the index of the key in RESPONSE_NAMES, so 0 means __typename; any
        // other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Begin inline fragment
      reader.rewind()
      val consciousnessAttributeFragment =
          ConsciousnessAttributeFragmentImpl_ResponseAdapter.ConsciousnessAttributeFragment.fromJson(reader, customScalarAdapters)

      // __typename!! throws if the response had no __typename key.
      return com.raldeno.graphql.product.fragment.ConsciousnessAttributeEdgeFragment.Node(
        __typename!!,
        consciousnessAttributeFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.ConsciousnessAttributeEdgeFragment.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written here: the attribute adapter adds its keys to the object Node already
      // opened, so both share one JSON object.
      ConsciousnessAttributeFragmentImpl_ResponseAdapter.ConsciousnessAttributeFragment.toJson(writer,
          customScalarAdapters, value.consciousnessAttributeFragment)
    }
  }

  public object ConsciousnessAttributeEdgeFragment :
      Adapter<com.raldeno.graphql.product.fragment.ConsciousnessAttributeEdgeFragment> {
    public val RESPONSE_NAMES: List<String> = listOf(
        "cursor",
        "node",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ConsciousnessAttributeEdgeFragment {
      var cursor: String? = null
      var node: com.raldeno.graphql.product.fragment.ConsciousnessAttributeEdgeFragment.Node? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> cursor = StringAdapter.fromJson(reader, customScalarAdapters)
          // The node object is buffered, which the rewind inside Node relies on.
          1 -> node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing cursor or node makes the !! throw a NullPointerException.
      return com.raldeno.graphql.product.fragment.ConsciousnessAttributeEdgeFragment(
        cursor!!,
        node!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.ConsciousnessAttributeEdgeFragment,
    ) {
      writer.name("cursor")
      StringAdapter.toJson(writer, customScalarAdapters, value.cursor)

      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }
}
