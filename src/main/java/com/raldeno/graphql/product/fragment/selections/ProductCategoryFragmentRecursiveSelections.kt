/*
 * Describes, as Apollo compiled selections, how far to follow a product category's parent and
 * children links. The __root list starts both chains, and each level nests the next list until a
 * list with no further link ends it. Every level repeats __typename and the ProductCategory
 * fragment carrying ProductCategoryFragmentSelections.__root, so each category reached gets id,
 * name and resourceIdentifier. GraphQL forbids cycles among fragments, so the depth is written out
 * list by list: three levels up through parent and three levels down through children. Each list
 * is declared after the lists it nests, and object properties initialize top to bottom, so
 * reordering them can break those references.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.ProductCategory

object ProductCategoryFragmentRecursiveSelections {
  /**
   * End of the parent chain: category fields only, with no parent field, so the third ancestor is
   * the deepest one fetched.
   */
  val shallowSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ProductCategory",
      possibleTypes = listOf("ProductCategory")
    )
    .selections(ProductCategoryFragmentSelections.__root)
    .build()
  )

  /**
   * Second ancestor level: category fields plus parent, which nests shallowSelections and so stops
   * one level further up.
   */
  val parentSelections: List<CompiledSelection> = kotlin.collections.listOf(
    com.apollographql.apollo3.api.CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    com.apollographql.apollo3.api.CompiledFragment.Builder(
      typeCondition = "ProductCategory",
      possibleTypes = listOf("ProductCategory")
    ).selections(ProductCategoryFragmentSelections.__root).build(),
    com.apollographql.apollo3.api.CompiledField.Builder(
      name = "parent",
      type = ProductCategory.type
    ).selections(shallowSelections)
    .build()
  )

  /**
   * First ancestor level, selected by __root's parent field; its own parent nests
   * parentSelections, giving parent → parent → parent before the chain stops.
   */
  val grandparentSelections: List<CompiledSelection> = listOf(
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
    CompiledField.Builder(
      name = "parent",
      type = ProductCategory.type
    ).selections(parentSelections)
    .build()
  )

  /**
   * End of the children chain, with the same content as shallowSelections but kept as a separate
   * list for the children side.
   */
  val leafSelections: List<CompiledSelection> = kotlin.collections.listOf(
    com.apollographql.apollo3.api.CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    com.apollographql.apollo3.api.CompiledFragment.Builder(
      typeCondition = "ProductCategory",
      possibleTypes = listOf("ProductCategory")
    ).selections(ProductCategoryFragmentSelections.__root).build()
  )

  /**
   * The children type is ProductCategory.type.notNull().list(), which is [ProductCategory!]: the
   * list itself may be null, but no entry in it may be.
   */
  val childrenSelections: List<CompiledSelection> = listOf(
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
    CompiledField.Builder(
      name = "children",
      type = ProductCategory.type.notNull().list()
    ).selections(leafSelections)
    .build()
  )

  /**
   * First descendant level, selected by __root's children field; its children nest
   * childrenSelections, whose children nest leafSelections, giving three levels.
   */
  val grandchildrenSelections: List<CompiledSelection> = listOf(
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
    CompiledField.Builder(
      name = "children",
      type = ProductCategory.type.notNull().list()
    ).selections(childrenSelections)
    .build()
  )

  /**
   * There is no __typename or fragment at this level because
   * ProductFragmentSelections.categoryFragmentSelections spreads this list beside a fragment that
   * already selects them. Parent is a nullable ProductCategory, so a category without a parent
   * returns null and that branch ends early.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "parent",
      type = ProductCategory.type
    ).selections(grandparentSelections).build(),
    CompiledField.Builder(
      name = "children",
      type = ProductCategory.type.notNull().list()
    ).selections(grandchildrenSelections)
    .build()
  )
}
