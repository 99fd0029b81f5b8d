/*
 * Describes the fields requested by the product query: one product field whose id argument comes
 * from the productId variable. The field returns a ProductResult, and the response's __typename
 * selects among four type conditions. A Product gets two fragments, a ProductOffline gets id,
 * brand and categories, and each error type gets only a non-null message. The private lists are
 * declared above __root because Kotlin initialises object properties in order and __root
 * references them.
 */
package com.raldeno.graphql.product.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.raldeno.graphql.product.fragment.selections.BrandFragmentSelections
import com.raldeno.graphql.product.fragment.selections.ProductCategoryFragmentRecursiveSelections
import com.raldeno.graphql.product.fragment.selections.ProductCategoryFragmentSelections
import com.raldeno.graphql.product.fragment.selections.ProductFragmentSelections
import com.raldeno.graphql.product.fragment.selections.ProductFragmentVariationsRecursiveSelections
import com.raldeno.graphql.product.type.Brand
import com.raldeno.graphql.product.type.GraphQLID
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.ProductCategory
import com.raldeno.graphql.product.type.ProductResult

object ProductQuerySelections {
  /**
   * Both fragments carry the Product type condition, so a Product result is read through
   * ProductFragmentSelections and through ProductFragmentVariationsRecursiveSelections on the same
   * object.
   */
  private val productFragmentSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "Product",
        possibleTypes = listOf("Product")
      ).selections(ProductFragmentSelections.__root).build(),
      CompiledFragment.Builder(
        typeCondition = "Product",
        possibleTypes = listOf("Product")
      ).selections(ProductFragmentVariationsRecursiveSelections.__root).build()
  )

  private val brandSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "Brand",
        possibleTypes = listOf("Brand")
      ).selections(BrandFragmentSelections.__root).build()
  )

  /**
   * As with products, two ProductCategory fragments apply together, so a category is read through
   * both the plain and the recursive category selections.
   */
  private val productCategorySelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "ProductCategory",
        possibleTypes = listOf("ProductCategory")
      ).selections(ProductCategoryFragmentSelections.__root).build(),
      CompiledFragment.Builder(
        typeCondition = "ProductCategory",
        possibleTypes = listOf("ProductCategory")
      ).selections(ProductCategoryFragmentRecursiveSelections.__root).build()
  )

  /**
   * Typed as List<CompiledField>, because an offline product is read only through plain fields,
   * with no __typename and no fragments. id is non-null, brand is nullable, and categories has no
   * notNull anywhere. That means the list itself and each entry may be null, for example
   * [category, null].
   */
  private val productOfflineSelections: List<CompiledField> = listOf(
      CompiledField.Builder(
        name = "id",
        type = GraphQLID.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "brand",
        type = Brand.type
      ).selections(brandSelections).build(),
      CompiledField.Builder(
        name = "categories",
        type = ProductCategory.type.list()
      ).selections(productCategorySelections).build()
  )

  /**
   * Holds the message of a ProductRestrictedError; message is declared non-null.
   */
  private val restrictedErrorSelections: List<CompiledField> = listOf(
      CompiledField.Builder(
        name = "message",
        type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Has the same field as restrictedErrorSelections but is kept as a separate list, used only for
   * ProductNotFoundError.
   */
  private val notFoundErrorSelections: List<CompiledField> = listOf(
      CompiledField.Builder(
        name = "message",
        type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * The __typename value decides which fragment's fields are read. For example,
   * "ProductNotFoundError" reads only message, while "Product" reads both product fragments. A
   * typename outside the four conditions leaves only __typename.
   */
  private val productResultSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "Product",
        possibleTypes = listOf("Product")
      ).selections(productFragmentSelections).build(),
      CompiledFragment.Builder(
        typeCondition = "ProductOffline",
        possibleTypes = listOf("ProductOffline")
      ).selections(productOfflineSelections).build(),
      CompiledFragment.Builder(
        typeCondition = "ProductRestrictedError",
        possibleTypes = listOf("ProductRestrictedError")
      ).selections(restrictedErrorSelections).build(),
      CompiledFragment.Builder(
        typeCondition = "ProductNotFoundError",
        possibleTypes = listOf("ProductNotFoundError")
      ).selections(notFoundErrorSelections).build()
  )

  /**
   * The id argument is a CompiledVariable, so its value is looked up by the name productId in the
   * operation's variables when the query runs. ProductResult.type has no notNull, so product
   * itself may be null.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "product",
        type = ProductResult.type
      ).arguments(listOf(
        CompiledArgument.Builder(
          name = "id",
          value = CompiledVariable("productId")
        ).build()
      )
      ).selections(productResultSelections).build()
  )
}
