/*
 * Holds an edge's cursor and node; the node's item fragment stays null unless its type matches.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class OutfitEdgeFragment(
  val cursor: String,
  val node: Node,
) : Fragment.Data {
  data class Node(
    val __typename: String,
    val availableOutfitItemFragment: AvailableOutfitItemFragment?,
  )
}
