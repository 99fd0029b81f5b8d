/*
 * Holds an optional "alt" string and a required "url" string.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

public data class ImageFragment(
  public val alt: String?,
  public val url: String
) : Fragment.Data
