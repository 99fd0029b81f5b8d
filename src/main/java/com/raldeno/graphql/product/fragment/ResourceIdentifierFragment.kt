/*
 * Holds an optional path and an optional slug as fragment data.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class ResourceIdentifierFragment(
  val path: String?,
  val slug: String?
) : Fragment.Data
