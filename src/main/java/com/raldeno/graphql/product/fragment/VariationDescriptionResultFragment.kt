/*
 * Holds a description's __typename and, when the type matched, its plain-text or rich-text
 * fragment.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class VariationDescriptionResultFragment(
  val __typename: String,
  val textDescriptionFragment: TextDescriptionFragment?,
  val richTextDescriptionFragment: RichTextDescriptionFragment?,
) : Fragment.Data
