/*
 * Holds one sale price as typed data implementing Apollo's Fragment.Data. Each nested object is
 * wrapped in a small class that pairs its __typename with a shared fragment, so callers reach
 * amounts through the wrapper, for example value?.genericValueFragment.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * tags is the only non-nullable property, so it can be empty but never null; every other field,
 * including the points count, may be null.
 */
data class SalePriceFragment(
  public val fullPriceValue: FullPriceValue?,
  public val discountPercentage: DiscountPercentage?,
  public val currency: Currency?,
  public val installments: Installments?,
  public val value: Value?,
  public val tags: List<String>,
  public val taxesAndDuties: TaxesAndDuties?,
  public val paybackPointsQuantity: Int?,
) : Fragment.Data {
  /**
   * Full price, discount and current value share this shape, each reading its number through
   * GenericValueFragment.
   */
  public data class FullPriceValue(
    public val __typename: String,
    public val genericValueFragment: GenericValueFragment,
  )

  public data class DiscountPercentage(
    public val __typename: String,
    public val genericValueFragment: GenericValueFragment,
  )

  public data class Currency(
    public val __typename: String,
    public val currencyFragment: CurrencyFragment,
  )

  public data class Installments(
    public val __typename: String,
    public val priceInstallmentsFragment: PriceInstallmentsFragment,
  )

  public data class Value(
    public val __typename: String,
    public val genericValueFragment: GenericValueFragment,
  )

  public data class TaxesAndDuties(
    public val __typename: String,
    public val taxesAndDutiesFragment: TaxesAndDutiesFragment,
  )
}
