/*
 * Selects a promotion's label, a nullable string, as the only field of this fragment.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLString

object VariationPromotionFragmentSelections {
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("label", GraphQLString.type).build())
}
