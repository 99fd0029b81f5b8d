/*
 * Holds the data of an Apollo GraphQL fragment for a product variation's descriptions: five
 * optional sections, each pairing a __typename with the same nested result fragment type.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Every section is nullable, so callers must null-check each one before reading its nested
 * fragment.
 */
data class VariationDescriptionFragment(
  val full: Full?,
  val highlight: Highlight?,
  val howToUse: HowToUse?,
  val ingredient: Ingredient?,
  val short: Short?
) : Fragment.Data {
  data class Full(
    val __typename: String,
    val variationDescriptionResultFragment: VariationDescriptionResultFragment
  )

  data class Highlight(
    val __typename: String,
    val variationDescriptionResultFragment: VariationDescriptionResultFragment
  )

  data class HowToUse(
    val __typename: String,
    val variationDescriptionResultFragment: VariationDescriptionResultFragment
  )

  data class Ingredient(
    val __typename: String,
    val variationDescriptionResultFragment: VariationDescriptionResultFragment
  )

  data class Short(
    val __typename: String,
    val variationDescriptionResultFragment: VariationDescriptionResultFragment
  )
}
