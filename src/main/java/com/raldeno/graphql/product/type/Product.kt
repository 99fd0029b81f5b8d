/*
 * Holds one shared Apollo object-type descriptor named Product, one of the ProductResult members.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class Product {
  companion object {
    val type: ObjectType = ObjectType.Builder("Product").build()
  }
}
