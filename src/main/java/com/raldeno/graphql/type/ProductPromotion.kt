/*
 * Exposes the ProductPromotion object type, with no interfaces, as type.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ProductPromotion {
  companion object {
    val type: ObjectType = ObjectType.Builder("ProductPromotion").build()
  }
}
