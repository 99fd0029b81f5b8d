/*
 * Selects a product's outfit and variations connections, each through a fragment spread. A spread
 * pairs __typename with an OutfitConnection or ProductVariationConnection fragment, whose fields
 * live in OutfitConnectionFragmentSelections and ProductVariationConnectionFragmentSelections.
 * Both fields are nullable.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.OutfitConnection
import com.raldeno.graphql.product.type.ProductVariationConnection

object ProductFragmentVariationsRecursiveSelections {
  /**
   * Outfit connection fields apply only when __typename is OutfitConnection; otherwise this level
   * yields just the type name.
   */
  val outfitConnectionFragmentSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "OutfitConnection",
      possibleTypes = listOf("OutfitConnection")
    ).selections(OutfitConnectionFragmentSelections.__root)
    .build()
  )

  /**
   * Variation connection fields, meaning counts and edges, come from
   * ProductVariationConnectionFragmentSelections.__root.
   */
  val variationConnectionFragmentSelections: List<CompiledSelection> = kotlin.collections.listOf(
    com.apollographql.apollo3.api.CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    com.apollographql.apollo3.api.CompiledFragment.Builder(
      typeCondition = "ProductVariationConnection",
      possibleTypes = listOf("ProductVariationConnection")
    ).selections(ProductVariationConnectionFragmentSelections.__root)
      .build()
  )

  /**
   * Neither field carries arguments here, so both connections are requested with whatever defaults
   * the server applies.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "outfit",
      type = OutfitConnection.type
    ).selections(outfitConnectionFragmentSelections)
    .build(),
    CompiledField.Builder(
      name = "variations",
      type = ProductVariationConnection.type
    ).selections(variationConnectionFragmentSelections)
    .build()
  )
}
