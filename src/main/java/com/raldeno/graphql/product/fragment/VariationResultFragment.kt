/*
 * Holds a variation result's __typename plus whichever of three fragments matched it; the
 * fragments that did not match stay null.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class VariationResultFragment(
  val __typename: String,
  val variationFragment: VariationFragment?,
  val variationNotFoundErrorFragment: VariationNotFoundErrorFragment?,
  val variationUnavailableFragment: VariationUnavailableFragment?
) : Fragment.Data
