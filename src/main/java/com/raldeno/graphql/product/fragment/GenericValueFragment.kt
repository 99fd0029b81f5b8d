/*
 * Holds a "formatted" string and a "raw" double, both non-null.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

public data class GenericValueFragment(
  public val formatted: String,
  public val raw: Double
) : Fragment.Data
