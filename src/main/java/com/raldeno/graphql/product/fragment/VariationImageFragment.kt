/*
 * Holds one product variation image as an immutable Apollo fragment result: its image types, model
 * size, order, optional model measurements and nine optional size entries. Each size and
 * measurement entry pairs a __typename string with a nested fragment object, so callers null-check
 * the outer entry before reading the fragment.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment
import com.raldeno.graphql.product.type.VariationImageType

/**
 * Every field except order is nullable, so an absent size or measurement arrives as null.
 */
data class VariationImageFragment(
  val imageTypes: List<VariationImageType>?,
  val modelVariationSize: String?,
  val order: Int,
  val modelMeasurement: ModelMeasurement?,
  val size80: Size80?,
  val size200: Size200?,
  val size240: Size240?,
  val size300: Size300?,
  val size322: Size322?,
  val size480: Size480?,
  val size600: Size600?,
  val size1000: Size1000?,
  val size2048: Size2048?
) : Fragment.Data {
  /**
   * The nine SizeN classes share one shape but are distinct types, so a Size80 cannot be passed
   * where a Size200 is expected.
   */
  data class Size80(
    val __typename: String,
    val imageFragment: ImageFragment
  )

  data class Size200(
    val __typename: String,
    val imageFragment: ImageFragment
  )

  data class Size240(
    val __typename: String,
    val imageFragment: ImageFragment
  )

  data class Size300(
    val __typename: String,
    val imageFragment: ImageFragment
  )

  data class Size322(
    val __typename: String,
    val imageFragment: ImageFragment
  )

  data class Size480(
    val __typename: String,
    val imageFragment: ImageFragment
  )

  data class Size600(
    val __typename: String,
    val imageFragment: ImageFragment
  )

  data class Size1000(
    val __typename: String,
    val imageFragment: ImageFragment
  )

  data class Size2048(
    val __typename: String,
    val imageFragment: ImageFragment
  )

  /**
   * Unlike its entries, ModelMeasurement carries no __typename, and its list and height may each
   * be null independently.
   */
  data class ModelMeasurement(
    val bodyMeasurements: List<BodyMeasurement>?,
    val height: Height?
  )

  data class BodyMeasurement(
    val __typename: String,
    val measurementFragment: MeasurementFragment
  )

  data class Height(
    val __typename: String,
    val measurementFragment: MeasurementFragment
  )
}
