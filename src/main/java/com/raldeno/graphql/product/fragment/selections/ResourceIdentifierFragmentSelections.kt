/*
 * Selects the path and slug of a resource identifier, both nullable strings;
 * ProductCategoryFragmentSelections spreads it for each category's resourceIdentifier.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLString

object ResourceIdentifierFragmentSelections {
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "path",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "slug",
      type = GraphQLString.type
    ).build()
  )
}
