/*
 * Immutable fragment data with a required id and alternativeScale, plus optional abbreviation and
 * description strings.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment
import com.raldeno.graphql.product.type.AlternativeScaleType

public data class ScaleFragment(
  public val abbreviation: String?,
  public val alternativeScale: AlternativeScaleType,
  public val description: String?,
  public val id: String,
) : Fragment.Data
