/*
 * Selections of a variation's description object, where each field is a VariationDescriptionResult
 * that may come back as either a rich or a plain text description.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.VariationDescriptionResult

/**
 * The five description fields share one selection list, each resolved through the description result fragment.
 */
object VariationDescriptionFragmentSelections {
  /**
   * The spread lists both RichTextDescription and TextDescription as possible types, so it applies
   * whichever of the two the server returns. __typename, read first, decides which branch of the
   * result fragment fills in.
   */
  private val resultSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("VariationDescriptionResult", listOf("RichTextDescription", "TextDescription")).selections(VariationDescriptionResultFragmentSelections.__root).build())

  /**
   * All five fields are nullable, so any kind of description can be missing without failing the
   * parse.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("full", VariationDescriptionResult.type).selections(resultSelections).build(),
    CompiledField.Builder("highlight", VariationDescriptionResult.type).selections(resultSelections).build(),
    CompiledField.Builder("howToUse", VariationDescriptionResult.type).selections(resultSelections).build(),
    CompiledField.Builder("ingredient", VariationDescriptionResult.type).selections(resultSelections).build(),
    CompiledField.Builder("short", VariationDescriptionResult.type).selections(resultSelections).build())
}
