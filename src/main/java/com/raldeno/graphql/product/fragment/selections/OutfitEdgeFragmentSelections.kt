/*
 * Selects an outfit edge: a required cursor and a required OutfitItem node.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.OutfitItem

object OutfitEdgeFragmentSelections {
  @JvmField
  val availableOutfitItemSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("AvailableOutfitItem", listOf("AvailableOutfitItem")).selections(AvailableOutfitItemFragmentSelections.__root).build())

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("cursor", GraphQLString.type.notNull()).build(),
    CompiledField.Builder("node", OutfitItem.type.notNull()).selections(availableOutfitItemSelections).build())
}
