package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledGraphQL
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLID
import com.raldeno.graphql.product.type.GraphQLString

object ConsciousnessAttributeFragmentSelections {
  /**
   * Only description may be null; id and name are required for every attribute.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("description", GraphQLString.type).build(),
    CompiledField.Builder("id", CompiledGraphQL._notNull(GraphQLID.type)).build(),
    CompiledField.Builder("name", CompiledGraphQL._notNull(GraphQLString.type)).build())
}
