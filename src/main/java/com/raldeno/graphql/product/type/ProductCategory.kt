/*
 * Holds one shared Apollo object-type descriptor named ProductCategory, declared to implement
 * Category.type.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class ProductCategory {
  companion object {
    val type: ObjectType = ObjectType.Builder("ProductCategory").interfaces(listOf(Category.type)).build()
  }
}
