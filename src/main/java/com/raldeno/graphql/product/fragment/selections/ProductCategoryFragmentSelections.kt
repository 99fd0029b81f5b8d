/*
 * Selects a product category's id, name and resourceIdentifier, reading the identifier through a
 * ResourceIdentifier fragment whose fields come from ResourceIdentifierFragmentSelections. Its
 * __root is reused at every level of ProductCategoryFragmentRecursiveSelections.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLID
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.ResourceIdentifier

object ProductCategoryFragmentSelections {
  /**
   * __typename is selected beside the fragment so that the response names the type that arrived,
   * and with it whether the fragment's fields apply.
   */
  val resourceIdentifierSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ResourceIdentifier",
      possibleTypes = listOf("ResourceIdentifier")
    ).selections(ResourceIdentifierFragmentSelections.__root)
    .build()
  )

  /**
   * id and name are non-null, while resourceIdentifier may be null, which leaves no identifier
   * fields for that category.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "resourceIdentifier",
      type = ResourceIdentifier.type
    ).selections(resourceIdentifierSelections)
    .build()
  )
}
