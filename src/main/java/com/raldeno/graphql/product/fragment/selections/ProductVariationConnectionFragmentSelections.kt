/*
 * Selects one page of product variations: totalCount and totalQuantity, then the edges, each with
 * a cursor and a node. Nodes have the abstract VariationResult type and are read through a
 * fragment whose fields come from VariationResultFragmentSelections.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLInt
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.ProductVariationEdge
import com.raldeno.graphql.product.type.VariationResult

object ProductVariationConnectionFragmentSelections {
  /**
   * The fragment lists three possible types, so its fields apply when __typename is Variation,
   * VariationUnavailable or VariationNotFoundError; any other type name leaves only __typename.
   */
  val variationResultFragmentSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "VariationResult",
      possibleTypes = listOf("Variation", "VariationUnavailable", "VariationNotFoundError")
    ).selections(VariationResultFragmentSelections.__root)
    .build()
  )

  /**
   * cursor is a non-null string on every edge, while node may be null.
   */
  val edgeSelections: List<CompiledSelection> = kotlin.collections.listOf(
    com.apollographql.apollo3.api.CompiledField.Builder(
      name = "cursor",
      type = GraphQLString.type.notNull()
    ).build(),
    com.apollographql.apollo3.api.CompiledField.Builder(
      name = "node",
      type = VariationResult.type
    ).selections(variationResultFragmentSelections)
    .build()
  )

  /**
   * Both counts are non-null Ints. edges is [ProductVariationEdge!]: the list may be null, but
   * none of its entries may be.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "totalQuantity",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "edges",
      type = ProductVariationEdge.type.notNull().list()
    ).selections(edgeSelections)
    .build()
  )
}
