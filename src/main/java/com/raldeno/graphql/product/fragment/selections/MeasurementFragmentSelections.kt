/*
 * Selects a measurement's required name and MeasurementType, plus imperial and metric values, each
 * read through the GenericValue fragment. The two nested lists have identical entries but are kept
 * as separate properties, one per field.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GenericValue
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.MeasurementType

object MeasurementFragmentSelections {
  @JvmField
  val imperialSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("GenericValue", listOf("GenericValue")).selections(GenericValueFragmentSelections.__root).build())

  /**
   * Same entries as imperialSelections; changing one without the other makes the two fields read
   * different shapes.
   */
  @JvmField
  val metricSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("GenericValue", listOf("GenericValue")).selections(GenericValueFragmentSelections.__root).build())

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("name", GraphQLString.type.notNull()).build(),
    CompiledField.Builder("type", MeasurementType.type.notNull()).build(),
    CompiledField.Builder("imperial", GenericValue.type).selections(imperialSelections).build(),
    CompiledField.Builder("metric", GenericValue.type).selections(metricSelections).build())
}
