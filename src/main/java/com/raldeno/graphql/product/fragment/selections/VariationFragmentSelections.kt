/*
 * Builds the compiled selection set for a product variation, the largest of the product fragments.
 * Scalar fields such as ids, quantity, color and tags are read directly. Each object field is read
 * through a private sub-list of __typename followed by a spread of that type's fragment, whose
 * selections come from the matching FragmentSelections object. Price is the exception: it may hold
 * a FullPrice or a SalePrice, and each case nests its own fragment. __root is declared after the
 * private lists because Kotlin object properties initialise in declaration order; moving it above
 * them would read the lists before they are set.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raldeno.graphql.product.type.AvailabilityType
import com.raldeno.graphql.product.type.FittingInformation
import com.raldeno.graphql.product.type.GraphQLID
import com.raldeno.graphql.product.type.GraphQLInt
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.ItemCondition
import com.raldeno.graphql.product.type.MadeIn
import com.raldeno.graphql.product.type.Measurement
import com.raldeno.graphql.product.type.Price
import com.raldeno.graphql.product.type.Product
import com.raldeno.graphql.product.type.ProductSustainability
import com.raldeno.graphql.product.type.ResourceIdentifier
import com.raldeno.graphql.product.type.VariationCare
import com.raldeno.graphql.product.type.VariationComposition
import com.raldeno.graphql.product.type.VariationDescription
import com.raldeno.graphql.product.type.VariationImage
import com.raldeno.graphql.product.type.VariationPromotion

object VariationFragmentSelections {
  /**
   * The care, composition, description, image, made-in, measurement, product, promotion, resource
   * identifier and sustainability lists share one pattern: __typename, then a spread whose only
   * possible type is the field's own type, so the fragment applies whenever the object is present.
   */
  private val careSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("VariationCare", listOf("VariationCare")).selections(VariationCareFragmentSelections.__root).build())

  private val compositionSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("VariationComposition", listOf("VariationComposition")).selections(VariationCompositionFragmentSelections.__root).build())

  private val descriptionSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("VariationDescription", listOf("VariationDescription")).selections(VariationDescriptionFragmentSelections.__root).build())

  /**
   * The images field is a nullable list of non-null entries, each read through the VariationImage
   * fragment.
   */
  private val imageSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("VariationImage", listOf("VariationImage")).selections(VariationImageFragmentSelections.__root).build())

  private val madeInSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("MadeIn", listOf("MadeIn")).selections(MadeInFragmentSelections.__root).build())

  private val measurementSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("Measurement", listOf("Measurement")).selections(MeasurementFragmentSelections.__root).build())

  /**
   * Nests the product fragment, so a variation selection also pulls every field of
   * ProductFragmentSelections.__root.
   */
  private val productSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("Product", listOf("Product")).selections(ProductFragmentSelections.__root).build())

  private val promotionSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("VariationPromotion", listOf("VariationPromotion")).selections(VariationPromotionFragmentSelections.__root).build())

  private val resourceIdentifierSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("ResourceIdentifier", listOf("ResourceIdentifier")).selections(ResourceIdentifierFragmentSelections.__root).build())

  private val sustainabilitySelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("ProductSustainability", listOf("ProductSustainability")).selections(ProductSustainabilityFragmentSelections.__root).build())

  /**
   * Fitting entries are selected directly as two nullable strings, with no __typename or fragment
   * spread, unlike the other object fields.
   */
  private val fittingSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("description", GraphQLString.type).build(),
    CompiledField.Builder("type", GraphQLString.type).build())

  /**
   * Each branch is keyed to one concrete type, FullPrice or SalePrice, and holds __typename plus
   * the named fragment of that type. Only the branch matching the returned __typename is read, so
   * a SalePrice brings in all of SalePriceFragmentSelections.__root while a FullPrice brings in
   * FullPriceFragmentSelections.__root.
   */
  private val priceSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("FullPrice", listOf("FullPrice")).selections(listOf(
      CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
      CompiledFragment.Builder("FullPrice", listOf("FullPrice")).selections(FullPriceFragmentSelections.__root).build())).build(),
    CompiledFragment.Builder("SalePrice", listOf("SalePrice")).selections(listOf(
      CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
      CompiledFragment.Builder("SalePrice", listOf("SalePrice")).selections(SalePriceFragmentSelections.__root).build())).build())

  /**
   * Only id, internalProductId and quantity are required scalars. The list fields
   * (availabilityTypes, fitting, images, measurements) may be null, but they hold no null items.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("availabilityTypes", AvailabilityType.type.notNull().list()).build(),
    CompiledField.Builder("brandStyleId", GraphQLString.type).build(),
    CompiledField.Builder("color", GraphQLString.type).build(),
    CompiledField.Builder("condition", ItemCondition.type).build(),
    CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
    CompiledField.Builder("internalProductId", GraphQLID.type.notNull()).build(),
    CompiledField.Builder("label", GraphQLString.type).build(),
    CompiledField.Builder("quantity", GraphQLInt.type.notNull()).build(),
    CompiledField.Builder("styleId", GraphQLString.type).build(),
    CompiledField.Builder("tag", GraphQLString.type).build(),
    CompiledField.Builder("volumeSize", GraphQLString.type).build(),
    CompiledField.Builder("care", VariationCare.type).selections(careSelections).build(),
    CompiledField.Builder("composition", VariationComposition.type).selections(compositionSelections).build(),
    CompiledField.Builder("description", VariationDescription.type).selections(descriptionSelections).build(),
    CompiledField.Builder("fitting", FittingInformation.type.notNull().list()).selections(fittingSelections).build(),
    CompiledField.Builder("images", VariationImage.type.notNull().list()).selections(imageSelections).build(),
    CompiledField.Builder("madeIn", MadeIn.type).selections(madeInSelections).build(),
    CompiledField.Builder("measurements", Measurement.type.notNull().list()).selections(measurementSelections).build(),
    CompiledField.Builder("price", Price.type).selections(priceSelections).build(),
    CompiledField.Builder("product", Product.type).selections(productSelections).build(),
    CompiledField.Builder("promotion", VariationPromotion.type).selections(promotionSelections).build(),
    CompiledField.Builder("resourceIdentifier", ResourceIdentifier.type).selections(resourceIdentifierSelections).build(),
    CompiledField.Builder("sustainability", ProductSustainability.type).selections(sustainabilitySelections).build())
}
