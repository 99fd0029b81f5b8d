/*
 * Holds an installment price: its count and a typed value carrying GenericValueFragment fields.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class PriceInstallmentsFragment(
  val quantity: Int,
  val value: Value
) : Fragment.Data {
  data class Value(
    val __typename: String,
    val genericValueFragment: GenericValueFragment
  )
}
