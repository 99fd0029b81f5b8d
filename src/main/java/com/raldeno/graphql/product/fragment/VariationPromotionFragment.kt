/*
 * Holds a variation promotion fragment whose label may be null.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class VariationPromotionFragment(
  val label: String?
) : Fragment.Data
