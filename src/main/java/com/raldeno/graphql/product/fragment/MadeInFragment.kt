/*
 * Holds a nullable origin string and a nullable list of nullable disclaimer strings.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class MadeInFragment(
  val disclaimers: List<String?>?,
  val origin: String?
) : Fragment.Data
