/*
 * Selects a value in two required forms read from the same object: the formatted string and the
 * raw float.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLFloat
import com.raldeno.graphql.product.type.GraphQLString

object GenericValueFragmentSelections {
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("formatted", GraphQLString.type.notNull()).build(),
    CompiledField.Builder("raw", GraphQLFloat.type.notNull()).build())
}
