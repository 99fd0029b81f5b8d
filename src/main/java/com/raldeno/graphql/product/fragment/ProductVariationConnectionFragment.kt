/*
 * Holds a product variation connection: a total count, a total quantity and optional edges, each
 * with a cursor and an optional node carrying __typename and variation result data.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class ProductVariationConnectionFragment(
  val totalCount: Int,
  val totalQuantity: Int,
  val edges: List<Edge>?
) : Fragment.Data {
  data class Edge(
    val cursor: String,
    val node: Node?
  )

  data class Node(
    val __typename: String,
    val variationResultFragment: VariationResultFragment
  )
}
