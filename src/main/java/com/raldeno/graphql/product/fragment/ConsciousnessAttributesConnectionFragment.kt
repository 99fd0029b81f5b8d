/*
 * Holds one page of attributes: a total count, an edge list whose list and items may be null, and
 * page info.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class ConsciousnessAttributesConnectionFragment(
  val totalCount: Int,
  val edges: List<Edge?>?,
  val pageInfo: PageInfo,
) : Fragment.Data {
  data class Edge(
    val __typename: String,
    val consciousnessAttributeEdgeFragment: ConsciousnessAttributeEdgeFragment,
  )

  data class PageInfo(
    val __typename: String,
  )
}
