/*
 * Selects a connection edge: a non-null cursor string and a non-null node read through the
 * ConsciousnessAttribute fragment.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.ConsciousnessAttribute
import com.raldeno.graphql.product.type.GraphQLString

object ConsciousnessAttributeEdgeFragmentSelections {
  /**
   * The fragment's possible types hold only ConsciousnessAttribute, so its fields apply when the
   * node reports that typename, which is why __typename is selected alongside.
   */
  @JvmField
  val consciousnessAttributeSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("ConsciousnessAttribute", listOf("ConsciousnessAttribute")).selections(ConsciousnessAttributeFragmentSelections.__root).build())

  /**
   * Both fields are notNull, so every edge must carry a cursor and a node.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("cursor", GraphQLString.type.notNull()).build(),
    CompiledField.Builder("node", ConsciousnessAttribute.type.notNull()).selections(consciousnessAttributeSelections).build())
}
