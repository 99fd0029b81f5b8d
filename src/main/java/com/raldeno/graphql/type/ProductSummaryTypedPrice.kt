/*
 * Exposes the ProductSummaryTypedPrice object type, with no interfaces, as type.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ProductSummaryTypedPrice {
  companion object {
    val type: ObjectType = ObjectType.Builder("ProductSummaryTypedPrice").build()
  }
}
