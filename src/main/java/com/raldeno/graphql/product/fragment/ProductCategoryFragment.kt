/*
 * Holds an id, a name and an optional typed resource identifier carrying
 * ResourceIdentifierFragment fields.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class ProductCategoryFragment(
  val id: String,
  val name: String,
  val resourceIdentifier: ResourceIdentifier?
) : Fragment.Data {
  data class ResourceIdentifier(
    val __typename: String,
    val resourceIdentifierFragment: ResourceIdentifierFragment
  )
}
