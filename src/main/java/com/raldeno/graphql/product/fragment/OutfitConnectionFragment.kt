/*
 * Holds a decoded outfit connection whose edges each pair their __typename with an edge fragment
 * read from the same JSON object.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment
import com.raldeno.graphql.product.type.OutfitSource

data class OutfitConnectionFragment(
  val id: String?,
  val source: OutfitSource?,
  val totalCount: Int,
  val edges: List<Edge>,
) : Fragment.Data {
  data class Edge(
    val __typename: String,
    val outfitEdgeFragment: OutfitEdgeFragment,
  )
}
