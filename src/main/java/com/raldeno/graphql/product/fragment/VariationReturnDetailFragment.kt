/*
 * Holds a variation's return restrictions, a list that can be null.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment
import com.raldeno.graphql.product.type.ReturnRestriction

data class VariationReturnDetailFragment(
  val restrictions: List<ReturnRestriction>?
) : Fragment.Data
