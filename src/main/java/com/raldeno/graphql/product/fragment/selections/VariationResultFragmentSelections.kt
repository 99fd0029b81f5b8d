/*
 * Selects a variation result, which can be one of three types: a variation, a not-found error or
 * an unavailable variation.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.raldeno.graphql.product.type.GraphQLString

object VariationResultFragmentSelections {
  /**
   * __typename comes first so the runtime can match the object against each fragment's type
   * condition; only the fragment whose type matches supplies fields.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("Variation", listOf("Variation")).selections(VariationFragmentSelections.__root).build(),
    CompiledFragment.Builder("VariationNotFoundError", listOf("VariationNotFoundError")).selections(VariationNotFoundErrorFragmentSelections.__root).build(),
    CompiledFragment.Builder("VariationUnavailable", listOf("VariationUnavailable")).selections(VariationUnavailableFragmentSelections.__root).build())
}
