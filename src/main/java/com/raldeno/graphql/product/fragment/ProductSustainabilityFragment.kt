/*
 * Holds the sustainability fragment's result: an optional consciousness object whose optional
 * attributes carry a __typename and a nested connection fragment.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class ProductSustainabilityFragment(
  val consciousness: Consciousness?
) : Fragment.Data {
  data class Attributes(
    val __typename: String,
    val consciousnessAttributesConnectionFragment: ConsciousnessAttributesConnectionFragment
  )

  data class Consciousness(
    val attributes: Attributes?
  )
}
