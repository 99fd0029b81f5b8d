/*
 * Describes a named, typed measurement with optional imperial and metric values, each carrying its
 * __typename plus a GenericValueFragment.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment
import com.raldeno.graphql.product.type.MeasurementType

data class MeasurementFragment(
  val name: String,
  val type: MeasurementType,
  val imperial: Imperial?,
  val metric: Metric?
) : Fragment.Data {
  data class Imperial(
    val __typename: String,
    val genericValueFragment: GenericValueFragment
  )

  data class Metric(
    val __typename: String,
    val genericValueFragment: GenericValueFragment
  )
}
