/*
 * Selects a paged connection of consciousness attributes: a required totalCount, the edges read
 * through the edge fragment, and pageInfo. Both nested lists are declared above __root because
 * Kotlin object properties initialise in textual order and __root reads them.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.ConsciousnessAttributeEdge
import com.raldeno.graphql.product.type.GraphQLInt
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.PageInfo

object ConsciousnessAttributesConnectionFragmentSelections {
  @JvmField
  val consciousnessAttributeEdgeSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("ConsciousnessAttributeEdge", listOf("ConsciousnessAttributeEdge")).selections(ConsciousnessAttributeEdgeFragmentSelections.__root).build())

  /**
   * Only __typename is selected from pageInfo, so no paging flags or cursors are read through this
   * fragment.
   */
  @JvmField
  val pageInfoSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build())

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("totalCount", GraphQLInt.type.notNull()).build(),
    CompiledField.Builder("edges", ConsciousnessAttributeEdge.type.notNull().list()).selections(consciousnessAttributeEdgeSelections).build(),
    CompiledField.Builder("pageInfo", PageInfo.type.notNull()).selections(pageInfoSelections).build())
}
