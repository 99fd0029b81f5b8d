/*
 * Holds brand fields: id, isExclusive and name are required, and an optional resource identifier
 * wraps ResourceIdentifierFragment.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class BrandFragment(
  val description: String?,
  val id: String,
  val isExclusive: Boolean,
  val name: String,
  val resourceIdentifier: ResourceIdentifier?
) : Fragment.Data {
  data class ResourceIdentifier(
    val __typename: String,
    val resourceIdentifierFragment: ResourceIdentifierFragment
  )
}
