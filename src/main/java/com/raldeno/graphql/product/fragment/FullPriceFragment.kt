/*
 * Holds a price read from a GraphQL response as Apollo fragment data, with currency, installments,
 * value and taxes each wrapped around its own reusable fragment.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class FullPriceFragment(
  val currency: Currency?,
  val installments: Installments?,
  val value: Value?,
  val tags: List<String?>,
  val taxesAndDuties: TaxesAndDuties?,
  val paybackPointsQuantity: Int?,
) : Fragment.Data {
  /**
   * Each wrapper pairs the response's __typename with the fragment it carries; a missing object is
   * null in the outer property, not an empty wrapper.
   */
  data class Currency(
    val __typename: String,
    val currencyFragment: CurrencyFragment,
  )

  data class Installments(
    val __typename: String,
    val priceInstallmentsFragment: PriceInstallmentsFragment,
  )

  data class Value(
    val __typename: String,
    val genericValueFragment: GenericValueFragment,
  )

  data class TaxesAndDuties(
    val __typename: String,
    val taxesAndDutiesFragment: TaxesAndDutiesFragment,
  )
}
