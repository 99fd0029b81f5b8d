/*
 * Selections for a variation's composition: a possibly null list of parts, each with an optional
 * name and a required list of materials. Each material has a required name and an optional
 * percentage. The percentage is a GenericValue, read through the shared GenericValue fragment
 * behind a __typename field.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raldeno.graphql.product.type.GenericValue
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.VariationCompositionMaterial
import com.raldeno.graphql.product.type.VariationCompositionPart

object VariationCompositionFragmentSelections {
  /**
   * Same shape as the GenericValue sub-lists in the sale price selections.
   */
  private val percentageSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("GenericValue", listOf("GenericValue")).selections(GenericValueFragmentSelections.__root).build())

  private val materialsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("name", GraphQLString.type.notNull()).build(),
    CompiledField.Builder("percentage", GenericValue.type).selections(percentageSelections).build())

  private val partsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("name", GraphQLString.type).build(),
    CompiledField.Builder("materials", VariationCompositionMaterial.type.notNull().list().notNull()).selections(materialsSelections).build())

  /**
   * Disclaimers and parts are nullable lists of non-null items; only the inner materials list is
   * itself required.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("disclaimers", GraphQLString.type.notNull().list()).build(),
    CompiledField.Builder("parts", VariationCompositionPart.type.notNull().list()).selections(partsSelections).build())
}
