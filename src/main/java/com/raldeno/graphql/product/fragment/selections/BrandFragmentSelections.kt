/*
 * Lists the fields the Brand fragment selects, with the nested resourceIdentifier object read
 * through the ResourceIdentifier fragment. resourceIdentifierSelections must stay above __root,
 * since object properties initialise top to bottom and __root would otherwise capture a null
 * reference.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLBoolean
import com.raldeno.graphql.product.type.GraphQLID
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.ResourceIdentifier

object BrandFragmentSelections {
  @JvmField
  val resourceIdentifierSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("ResourceIdentifier", listOf("ResourceIdentifier")).selections(ResourceIdentifierFragmentSelections.__root).build())

  /**
   * Only description and resourceIdentifier may be null; id, isExclusive and name are marked
   * notNull, so the response must supply them.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("description", GraphQLString.type).build(),
    CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
    CompiledField.Builder("isExclusive", GraphQLBoolean.type.notNull()).build(),
    CompiledField.Builder("name", GraphQLString.type.notNull()).build(),
    CompiledField.Builder("resourceIdentifier", ResourceIdentifier.type).selections(resourceIdentifierSelections).build())
}
