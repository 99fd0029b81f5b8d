package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment
import com.raldeno.graphql.product.type.AvailabilityType
import com.raldeno.graphql.product.type.ItemCondition

/**
 * Representation of a product entity's variation
 *
 * Represents a version of a product that shares the same reference
 *
 * @property care Information relevant to how the product should be taken care of
 * @property composition Information about this variation's material composition
 * @property description Information about the product's description
 * @property fitting Collection of fitting information for a product
 * @property images Information about the product's media
 * @property madeIn Information about the product's country of origin
 * @property measurements Collection of measurements for a product
 * @property price Information about the product's price
 * @property product Information relevant to this product variation's reference
 * @property promotion Information relevant to the product's promotions/campaigns
 * @property resourceIdentifier Information about resources for this product
 * @property sustainability Sustainability information for a product
 * @property availabilityTypes Availability types for a product
 * @property brandStyleId Brand's style ID
 * @property color Variation's color
 * @property condition Used product's condition
 * @property id Product variation's identifier
 * @property internalProductId Product variation's internal identifier
 * @property label Variation's label
 * @property quantity Current quantity
 * @property styleId Variation's style ID
 * @property tag Variation's tag
 * @property volumeSize Fragrance variation's volume size
 */
data class VariationFragment(
    val availabilityTypes: List<AvailabilityType>?,
    val brandStyleId: String?,
    val color: String?,
    val condition: ItemCondition?,
    val id: String,
    val internalProductId: String,
    val label: String?,
    val quantity: Int,
    val styleId: String?,
    val tag: String?,
    val volumeSize: String?,
    val care: Care?,
    val composition: Composition?,
    val description: Description?,
    val fitting: List<Fitting>?,
    val images: List<Image>?,
    val madeIn: MadeIn?,
    val measurements: List<Measurement>?,
    @Deprecated(message = "Use productPrice instead.")
    val price: Price?,
    val product: Product?,
    val promotion: Promotion?,
    val resourceIdentifier: ResourceIdentifier?,
    val sustainability: Sustainability?
) : Fragment.Data {
  /**
   * Information about the product's description
   *
   * @property __typename Name of the current GraphQL type
   * @property variationDescriptionFragment Represents the description information about a product variation
   */
  data class Description(
      val __typename: String,
      val variationDescriptionFragment: VariationDescriptionFragment
  )

  /**
   * Information relevant to how the product should be taken care of
   *
   * @property __typename Name of the current GraphQL type
   * @property variationCareFragment Product's care information
   */
  data class Care(
      val __typename: String,
      val variationCareFragment: VariationCareFragment
  )

  /**
   * Information about this variation's material composition
   *
   * @property __typename Name of the current GraphQL type
   * @property variationCompositionFragment Information about a product's material composition
   */
  data class Composition(
      val __typename: String,
      val variationCompositionFragment: VariationCompositionFragment
  )

  /**
   * Information about the product's media
   *
   * @property __typename Name of the current GraphQL type
   * @property variationImageFragment Product's image information
   */
  data class Image(
      val __typename: String,
      val variationImageFragment: VariationImageFragment
  )

  /**
   * Information about the product's country of origin
   *
   * @property __typename Name of the current GraphQL type
   * @property madeInFragment Information about the product's country of origin
   */
  data class MadeIn(
      val __typename: String,
      val madeInFragment: MadeInFragment
  )

  /**
   * Collection of measurements for a product
   *
   * @property __typename Name of the current GraphQL type
   * @property measurementFragment Measurements for a product
   */
  data class Measurement(
      val __typename: String,
      val measurementFragment: MeasurementFragment
  )

  /**
   * Information about the product's price
   *
   * Represents the price list of a product
   *
   * @property __typename Name of the current GraphQL type
   * @property onFullPrice Represents the full price for a product variation
   * @property onSalePrice Represents the sale price for a product variation
   */
  data class Price(
      val __typename: String,
      val onFullPrice: OnFullPrice?,
      val onSalePrice: OnSalePrice?
  )

  /**
   * Information relevant to this product variation's reference
   *
   * @property __typename Name of the current GraphQL type
   * @property productFragment Representation of a product entity
   */
  data class Product(
      val __typename: String,
      val productFragment: ProductFragment
  )

  /**
   * Information relevant to the product's promotions/campaigns
   *
   * Represents a promotion object
   *
   * @property __typename Name of the current GraphQL type
   * @property variationPromotionFragment Represents a promotion for a variation
   */
  data class Promotion(
      val __typename: String,
      val variationPromotionFragment: VariationPromotionFragment
  )

  /**
   * Fitting value object
   *
   * @property description Descriptive information for this fitting data object
   * @property type Type of this fitting data object
   */
  data class Fitting(
      val description: String?,
      val type: String?
  )

  /**
   * Collection of information about absolute and sales price
   *
   * @property __typename Name of the current GraphQL type
   * @property salePriceFragment Represents the Price of a product variation
   */
  data class OnSalePrice(
      val __typename: String,
      val salePriceFragment: SalePriceFragment
  )

  /**
   * Information about resources for this product
   *
   * @property __typename Name of the current GraphQL type
   * @property resourceIdentifierFragment Represents the resource identifier for a product entity
   */
  data class ResourceIdentifier(
      val __typename: String,
      val resourceIdentifierFragment: ResourceIdentifierFragment
  )

  /**
   * Sustainability information for a product
   *
   * @property __typename Name of the current GraphQL type
   * @property productSustainabilityFragment Represents a product sustainability entity
   */
  data class Sustainability(
      val __typename: String,
      val productSustainabilityFragment: ProductSustainabilityFragment
  )

  /**
   * Represents a full price
   *
   * Represents the price without previous sales discount
   *
   * @property __typename Name of the current GraphQL type
   * @property fullPriceFragment Represents the full price for a product variation
   */
  data class OnFullPrice(
      val __typename: String,
      val fullPriceFragment: FullPriceFragment
  )
}
