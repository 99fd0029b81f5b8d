package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledGraphQL
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLBoolean
import com.raldeno.graphql.product.type.GraphQLID
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.ResourceIdentifier

object BrandFragmentSelections {
  /**
   * The ResourceIdentifier fragment is limited to that single type name, so __typename is selected
   * to match it.
   */
  @JvmField
  val resourceIdentifierSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", CompiledGraphQL._notNull(GraphQLString.type)).build(),
    CompiledFragment.Builder("ResourceIdentifier", listOf("ResourceIdentifier")).selections(ResourceIdentifierFragmentSelections.__root).build())

  /**
   * id, isExclusive and name are always present; description and resourceIdentifier may come back
   * null.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("description", GraphQLString.type).build(),
    CompiledField.Builder("id", CompiledGraphQL._notNull(GraphQLID.type)).build(),
    CompiledField.Builder("isExclusive", CompiledGraphQL._notNull(GraphQLBoolean.type)).build(),
    CompiledField.Builder("name", CompiledGraphQL._notNull(GraphQLString.type)).build(),
    CompiledField.Builder("resourceIdentifier", ResourceIdentifier.type).selections(resourceIdentifierSelections).build())
}
