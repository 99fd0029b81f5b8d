/*
 * Tells the Apollo runtime which fields the AvailableOutfitItem fragment selects: a nullable
 * recommendationsStrategy string and a nullable item whose fields come from the
 * VariationResultFragment selections.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.VariationResult

object AvailableOutfitItemFragmentSelections {
  @JvmField
  val variationResultSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("VariationResult", listOf(
      "Variation", "VariationUnavailable", "VariationNotFoundError")).selections(VariationResultFragmentSelections.__root).build())

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("recommendationsStrategy", GraphQLString.type).build(),
    CompiledField.Builder("item", VariationResult.type).selections(variationResultSelections).build())
}
