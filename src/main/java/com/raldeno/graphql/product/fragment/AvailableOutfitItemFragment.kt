/*
 * Holds a nullable strategy string and an optional item that pairs its __typename with a
 * VariationResultFragment.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class AvailableOutfitItemFragment(
  val recommendationsStrategy: String?,
  val item: Item?
) : Fragment.Data {
  data class Item(
    val __typename: String,
    val variationResultFragment: VariationResultFragment
  )
}
