/*
 * Describes, as Apollo compiled selection trees, which fields the VariationUnavailable fragment
 * reads from a variation. It reads six scalar fields directly and ten object fields, and each
 * object field hands its contents to another fragment's selections. Each private list wraps one
 * nested fragment behind a non-null __typename field, and __root refers to those lists. Kotlin
 * runs an object's property initialisers in declaration order, so the lists have to sit above
 * __root. If they were moved below it, __root would capture null references instead of selections.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLID
import com.raldeno.graphql.product.type.GraphQLInt
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.MadeIn
import com.raldeno.graphql.product.type.Product
import com.raldeno.graphql.product.type.ProductSustainability
import com.raldeno.graphql.product.type.ResourceIdentifier
import com.raldeno.graphql.product.type.VariationCare
import com.raldeno.graphql.product.type.VariationComposition
import com.raldeno.graphql.product.type.VariationDescription
import com.raldeno.graphql.product.type.VariationImage
import com.raldeno.graphql.product.type.VariationPromotion
import com.raldeno.graphql.product.type.VariationReturnDetail

/**
 * Every property is an immutable list built once, when the object is first accessed. Nothing
 * reassigns these lists afterwards, so every caller reads the same __root instance.
 */
object VariationUnavailableFragmentSelections {
  /**
   * __typename is requested next to the fragment so the concrete type can be checked against
   * typeCondition "VariationCare". possibleTypes lists only VariationCare, so the fragment's
   * fields are read exactly when care resolves to that type.
   */
  private val variationCareSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "VariationCare",
        possibleTypes = listOf("VariationCare")
      ).selections(VariationCareFragmentSelections.__root).build()
  )

  /**
   * Same wrapper shape as variationCareSelections, delegating the composition field's contents to
   * VariationCompositionFragmentSelections.
   */
  private val variationCompositionSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "VariationComposition",
        possibleTypes = listOf("VariationComposition")
      ).selections(VariationCompositionFragmentSelections.__root).build()
  )

  /**
   * Wrapper for the description field, delegating to VariationDescriptionFragmentSelections under
   * a VariationDescription type condition.
   */
  private val variationDescriptionSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "VariationDescription",
        possibleTypes = listOf("VariationDescription")
      ).selections(VariationDescriptionFragmentSelections.__root).build()
  )

  /**
   * Applied to every element of the images list rather than to the list itself. Because elements
   * are declared non-null, each element is read through VariationImageFragmentSelections.
   */
  private val variationImageSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "VariationImage",
        possibleTypes = listOf("VariationImage")
      ).selections(VariationImageFragmentSelections.__root).build()
  )

  /**
   * Wrapper for madeIn, pairing __typename with the MadeIn fragment's selections.
   */
  private val madeInSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "MadeIn",
        possibleTypes = listOf("MadeIn")
      ).selections(MadeInFragmentSelections.__root).build()
  )

  /**
   * Applies only ProductFragmentSelections to the product a variation belongs to.
   * ProductQuerySelections adds a second Product fragment at its top level, but this wrapper does
   * not.
   */
  private val productSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "Product",
        possibleTypes = listOf("Product")
      ).selections(ProductFragmentSelections.__root).build()
  )

  /**
   * Wrapper for promotion, matched on the single possible type VariationPromotion.
   */
  private val variationPromotionSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "VariationPromotion",
        possibleTypes = listOf("VariationPromotion")
      ).selections(VariationPromotionFragmentSelections.__root).build()
  )

  /**
   * Wrapper for resourceIdentifier, delegating to ResourceIdentifierFragmentSelections.
   */
  private val resourceIdentifierSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "ResourceIdentifier",
        possibleTypes = listOf("ResourceIdentifier")
      ).selections(ResourceIdentifierFragmentSelections.__root).build()
  )

  /**
   * Wrapper for returnDetail, delegating to VariationReturnDetailFragmentSelections.
   */
  private val variationReturnDetailSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "VariationReturnDetail",
        possibleTypes = listOf("VariationReturnDetail")
      ).selections(VariationReturnDetailFragmentSelections.__root).build()
  )

  /**
   * Wrapper for the sustainability field; its type is ProductSustainability even though it sits on
   * a variation.
   */
  private val productSustainabilitySelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "ProductSustainability",
        possibleTypes = listOf("ProductSustainability")
      ).selections(ProductSustainabilityFragmentSelections.__root).build()
  )

  /**
   * A field is nullable unless notNull is applied, so every field here may come back null except
   * where noted. merchandiseLabelIds is a nullable list of non-null ints: it may be null or [3,
   * 7], never [3, null]. images follows the same rule with VariationImage elements. Scalar fields
   * carry no sub-selections, while each object field attaches its wrapper list from above.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "brandStyleId",
        type = GraphQLID.type
      ).build(),
      CompiledField.Builder(
        name = "color",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "label",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "merchandiseLabelIds",
        type = GraphQLInt.type.notNull().list()
      ).build(),
      CompiledField.Builder(
        name = "styleId",
        type = GraphQLID.type
      ).build(),
      CompiledField.Builder(
        name = "tag",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "care",
        type = VariationCare.type
      ).selections(variationCareSelections).build(),
      CompiledField.Builder(
        name = "composition",
        type = VariationComposition.type
      ).selections(variationCompositionSelections).build(),
      CompiledField.Builder(
        name = "description",
        type = VariationDescription.type
      ).selections(variationDescriptionSelections).build(),
      CompiledField.Builder(
        name = "images",
        type = VariationImage.type.notNull().list()
      ).selections(variationImageSelections).build(),
      CompiledField.Builder(
        name = "madeIn",
        type = MadeIn.type
      ).selections(madeInSelections).build(),
      CompiledField.Builder(
        name = "product",
        type = Product.type
      ).selections(productSelections).build(),
      CompiledField.Builder(
        name = "promotion",
        type = VariationPromotion.type
      ).selections(variationPromotionSelections).build(),
      CompiledField.Builder(
        name = "resourceIdentifier",
        type = ResourceIdentifier.type
      ).selections(resourceIdentifierSelections).build(),
      CompiledField.Builder(
        name = "returnDetail",
        type = VariationReturnDetail.type
      ).selections(variationReturnDetailSelections).build(),
      CompiledField.Builder(
        name = "sustainability",
        type = ProductSustainability.type
      ).selections(productSustainabilitySelections).build()
  )
}
