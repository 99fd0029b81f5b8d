/*
 * Holds one shared Apollo object-type descriptor named ProductVariationConnection, built without
 * interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class ProductVariationConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("ProductVariationConnection").build()
  }
}
