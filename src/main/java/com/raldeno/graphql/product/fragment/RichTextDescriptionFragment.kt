/*
 * Holds rich text content of any JSON shape, possibly null, as fragment data.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class RichTextDescriptionFragment(
  val richTextContent: kotlin.Any?
) : Fragment.Data
