/*
 * Holds one shared Apollo object-type descriptor named SalePrice, declared to implement
 * Price.type.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class SalePrice {
  companion object {
    val type: ObjectType = ObjectType.Builder("SalePrice").interfaces(listOf(Price.type)).build()
  }
}
