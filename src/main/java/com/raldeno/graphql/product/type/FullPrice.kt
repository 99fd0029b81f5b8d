/*
 * Registers FullPrice as an object type implementing the Price interface, which Price.type
 * supplies when FullPrice is built.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class FullPrice {
  companion object {
    private val fullPriceType: ObjectType = ObjectType.Builder("FullPrice")
        .interfaces(listOf(Price.type)).build()

    val type: ObjectType
      get() = fullPriceType
  }
}
