/*
 * Holds the fragment's result: an optional outfit and optional variations, each pairing the
 * response's __typename with a separately parsed connection fragment.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class ProductFragmentVariationsRecursive(
  val outfit: Outfit?,
  val variations: Variations?
) : Fragment.Data {
  data class Outfit(
    val __typename: String,
    val outfitConnectionFragment: OutfitConnectionFragment
  )

  data class Variations(
    val __typename: String,
    val productVariationConnectionFragment: ProductVariationConnectionFragment
  )
}
