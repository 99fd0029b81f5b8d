/*
 * Exposes the ProductVariantAttribute object type, with no interfaces, as type.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ProductVariantAttribute {
  companion object {
    val type: ObjectType = ObjectType.Builder("ProductVariantAttribute").build()
  }
}
