/*
 * Lists the leaf fields read for a ConsciousnessAttribute: a required id and name, and an optional
 * description string, with no nested selections.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLID
import com.raldeno.graphql.product.type.GraphQLString

object ConsciousnessAttributeFragmentSelections {
  /**
   * All three are plain scalars, so no __typename or nested list is needed here.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("description", GraphQLString.type).build(),
    CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
    CompiledField.Builder("name", GraphQLString.type.notNull()).build())
}
