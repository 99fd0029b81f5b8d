/*
 * Describes the field tree for a product: the scalars deduplicated and id, then nested objects for
 * offers, brand, categories, gender, scale and size guide. Each nested object either spreads a
 * fragment defined in another selections object, paired with __typename, or lists its fields
 * inline here. Categories form the deepest branch, combining the flat category fields with the
 * recursive parent and children chains. Each property is declared after the lists it nests, and
 * __root comes last because it references most of them.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.AvailableOffer
import com.raldeno.graphql.product.type.Brand
import com.raldeno.graphql.product.type.Gender
import com.raldeno.graphql.product.type.GraphQLBoolean
import com.raldeno.graphql.product.type.GraphQLID
import com.raldeno.graphql.product.type.GraphQLInt
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.Image
import com.raldeno.graphql.product.type.ProductCategory
import com.raldeno.graphql.product.type.Scale
import com.raldeno.graphql.product.type.SizeGuide
import com.raldeno.graphql.product.type.SizeScaleMap

object ProductFragmentSelections {
  /**
   * Used as the sub-selection of the image field in productImageSelections; its fields come from
   * ImageFragmentSelections.__root once __typename is Image.
   */
  val imageFragmentSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Image",
      possibleTypes = listOf("Image")
    ).selections(ImageFragmentSelections.__root)
    .build()
  )

  /**
   * The sub-selection of availableOffers in __root: id and path are non-null, and image is a
   * non-null Image that nests imageFragmentSelections.
   */
  val productImageSelections: List<CompiledSelection> = kotlin.collections.listOf(
    com.apollographql.apollo3.api.CompiledField.Builder(
      name = "id",
      type = GraphQLInt.type.notNull()
    ).build(),
    com.apollographql.apollo3.api.CompiledField.Builder(
      name = "path",
      type = GraphQLString.type.notNull()
    ).build(),
    com.apollographql.apollo3.api.CompiledField.Builder(
      name = "image",
      type = Image.type.notNull()
    ).selections(imageFragmentSelections).build()
  )

  /**
   * Brand data comes entirely from BrandFragmentSelections.__root, applied when __typename is
   * Brand.
   */
  val brandFragmentSelections: List<CompiledSelection> = kotlin.collections.listOf(
    com.apollographql.apollo3.api.CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    com.apollographql.apollo3.api.CompiledFragment.Builder(
      typeCondition = "Brand",
      possibleTypes = listOf("Brand")
    ).selections(BrandFragmentSelections.__root).build()
  )

  /**
   * Both fragments share the same type condition, so a ProductCategory gets their fields merged:
   * id, name and resourceIdentifier from the first, and the parent and children chains from the
   * second.
   */
  val categoryFragmentSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ProductCategory",
      possibleTypes = listOf("ProductCategory")
    ).selections(ProductCategoryFragmentSelections.__root)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ProductCategory",
      possibleTypes = listOf("ProductCategory")
    ).selections(ProductCategoryFragmentRecursiveSelections.__root)
    .build()
  )

  /**
   * Gender fields are selected inline rather than through a fragment: id is non-null, and name may
   * be null.
   */
  val genderSelections: List<CompiledSelection> = kotlin.collections.listOf(
    com.apollographql.apollo3.api.CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    com.apollographql.apollo3.api.CompiledField.Builder(
      name = "name",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Same content as scaleFragmentSelections; this list serves the product's top-level scale field,
   * and the other serves the scale inside each size scale map.
   */
  val scaleTypenameSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Scale",
      possibleTypes = listOf("Scale")
    ).selections(ScaleFragmentSelections.__root)
    .build()
  )

  val scaleFragmentSelections: List<CompiledSelection> = kotlin.collections.listOf(
    com.apollographql.apollo3.api.CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    com.apollographql.apollo3.api.CompiledFragment.Builder(
      typeCondition = "Scale",
      possibleTypes = listOf("Scale")
    ).selections(ScaleFragmentSelections.__root).build()
  )

  /**
   * sizes is GraphQLString.type.list().notNull(), which is [String]!: the list must be present but
   * its entries may be null, the reverse of annotations in sizeGuideSelections. scale is non-null
   * here, unlike the product's own scale field.
   */
  val sizeScaleMapSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "order",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "sizes",
      type = GraphQLString.type.list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "scale",
      type = Scale.type.notNull()
    ).selections(scaleFragmentSelections)
    .build()
  )

  /**
   * annotations and sizeScaleMaps are both [X!]! types, so neither the list nor any entry may be
   * null; isBrandedSizeGuide is a non-null Boolean.
   */
  val sizeGuideSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "annotations",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "isBrandedSizeGuide",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "sizeScaleMaps",
      type = SizeScaleMap.type.notNull().list().notNull()
    ).selections(sizeScaleMapSelections)
    .build()
  )

  /**
   * Only deduplicated and id are non-null here. Every nested object field may come back null, and
   * in availableOffers and categories the entries of the list may be null as well.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deduplicated",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "availableOffers",
      type = AvailableOffer.type.list()
    ).selections(productImageSelections).build(),
    CompiledField.Builder(
      name = "brand",
      type = Brand.type
    ).selections(brandFragmentSelections)
    .build(),
    CompiledField.Builder(
      name = "categories",
      type = ProductCategory.type.list()
    ).selections(categoryFragmentSelections).build(),
    CompiledField.Builder(
      name = "gender",
      type = Gender.type
    ).selections(genderSelections)
    .build(),
    CompiledField.Builder(
      name = "scale",
      type = Scale.type
    ).selections(scaleTypenameSelections).build(),
    CompiledField.Builder(
      name = "sizeGuide",
      type = SizeGuide.type
    ).selections(sizeGuideSelections)
    .build()
  )
}
