/*
 * Lists the two scalars read for a Currency, its isoCode and symbol, either of which may come back
 * null.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLString

object CurrencyFragmentSelections {
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("isoCode", GraphQLString.type).build(),
    CompiledField.Builder("symbol", GraphQLString.type).build())
}
