/*
 * Holds a product variation's composition from a GraphQL response: optional disclaimers and parts,
 * each part listing named materials with optional percentages.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class VariationCompositionFragment(
  val disclaimers: List<String>?,
  val parts: List<Part>?
) : Fragment.Data {
  data class Part(
    val name: String?,
    val materials: List<Material>
  )

  data class Material(
    val name: String,
    val percentage: Percentage?
  )

  data class Percentage(
    val __typename: String,
    val genericValueFragment: GenericValueFragment
  )
}
