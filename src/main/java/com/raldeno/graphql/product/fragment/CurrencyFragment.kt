package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * @param isoCode ISO code
 * @param symbol Currency Symbol
 */
data class CurrencyFragment(
  val isoCode: kotlin.String?,
  val symbol: kotlin.String?,
) : Fragment.Data
