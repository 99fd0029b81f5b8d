/*
 * Selects a connection of outfits: optional id and source, a required totalCount, and required
 * edges read through the OutfitEdge fragment, which in turn reaches AvailableOutfitItem and
 * VariationResult.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLID
import com.raldeno.graphql.product.type.GraphQLInt
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.OutfitEdge
import com.raldeno.graphql.product.type.OutfitSource

object OutfitConnectionFragmentSelections {
  @JvmField
  val outfitEdgeSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("OutfitEdge", listOf("OutfitEdge")).selections(OutfitEdgeFragmentSelections.__root).build())

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("id", GraphQLID.type).build(),
    CompiledField.Builder("source", OutfitSource.type).build(),
    CompiledField.Builder("totalCount", GraphQLInt.type.notNull()).build(),
    CompiledField.Builder("edges", OutfitEdge.type.notNull().list().notNull()).selections(outfitEdgeSelections).build())
}
