/*
 * Holds the non-null message of a variation-not-found error fragment.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class VariationNotFoundErrorFragment(
  val message: String
) : Fragment.Data
