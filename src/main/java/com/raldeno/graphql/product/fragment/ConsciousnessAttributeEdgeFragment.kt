/*
 * Holds one edge of a paged list: its cursor plus a node carrying a type name and the attribute
 * fields.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class ConsciousnessAttributeEdgeFragment(
  val cursor: String,
  val node: Node,
) : Fragment.Data {
  data class Node(
    val __typename: String,
    val consciousnessAttributeFragment: ConsciousnessAttributeFragment,
  )
}
