/*
 * Selects where an item is made: a nullable origin string and disclaimers, typed [String], so both
 * the list and its entries may be null.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLString

object MadeInFragmentSelections {
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("disclaimers", GraphQLString.type.list()).build(),
    CompiledField.Builder("origin", GraphQLString.type).build())
}
