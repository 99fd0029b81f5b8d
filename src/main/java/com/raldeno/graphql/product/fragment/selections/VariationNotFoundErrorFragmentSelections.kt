/*
 * Selects only the non-null message of a not-found error; VariationResultFragmentSelections embeds
 * it for that result type.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.raldeno.graphql.product.type.GraphQLString

object VariationNotFoundErrorFragmentSelections {
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("message", GraphQLString.type.notNull()).build())
}
