/*
 * Declares, as Apollo compiled selections, which fields are read for a variation image: its image
 * types, model size, order, model measurements and nine image sizes. Nested objects point to
 * shared lists, so the measurement and image selections are defined once and reused by every field
 * that needs them.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raldeno.graphql.product.type.GraphQLInt
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.Image
import com.raldeno.graphql.product.type.Measurement
import com.raldeno.graphql.product.type.ModelMeasurement
import com.raldeno.graphql.product.type.VariationImageType

object VariationImageFragmentSelections {
  /**
   * __typename is read beside the Measurement fragment so the runtime can check the returned
   * object's type against the fragment's type condition before reading its fields.
   */
  private val measurementSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("Measurement", listOf("Measurement")).selections(MeasurementFragmentSelections.__root).build())

  /**
   * The body measurement list and the single height both read the same measurement selection; the
   * list itself may be null, but its items may not.
   */
  private val modelMeasurementSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("bodyMeasurements", Measurement.type.notNull().list()).selections(measurementSelections).build(),
    CompiledField.Builder("height", Measurement.type).selections(measurementSelections).build())

  /**
   * All nine sizeN fields share this list, so any change here changes what is read for every image
   * size.
   */
  private val imageSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("Image", listOf("Image")).selections(ImageFragmentSelections.__root).build())

  /**
   * Root list that other selections embed; order is the only field declared non-null here, and
   * each sizeN field reads the same Image fragment.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("imageTypes", VariationImageType.type.notNull().list()).build(),
    CompiledField.Builder("modelVariationSize", GraphQLString.type).build(),
    CompiledField.Builder("order", GraphQLInt.type.notNull()).build(),
    CompiledField.Builder("modelMeasurement", ModelMeasurement.type).selections(modelMeasurementSelections).build(),
    CompiledField.Builder("size80", Image.type).selections(imageSelections).build(),
    CompiledField.Builder("size200", Image.type).selections(imageSelections).build(),
    CompiledField.Builder("size240", Image.type).selections(imageSelections).build(),
    CompiledField.Builder("size300", Image.type).selections(imageSelections).build(),
    CompiledField.Builder("size322", Image.type).selections(imageSelections).build(),
    CompiledField.Builder("size480", Image.type).selections(imageSelections).build(),
    CompiledField.Builder("size600", Image.type).selections(imageSelections).build(),
    CompiledField.Builder("size1000", Image.type).selections(imageSelections).build(),
    CompiledField.Builder("size2048", Image.type).selections(imageSelections).build())
}
