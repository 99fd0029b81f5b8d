/*
 * Exposes the ProductPrice object type, with no interfaces, as type.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ProductPrice {
  companion object {
    val type: ObjectType = ObjectType.Builder("ProductPrice").build()
  }
}
