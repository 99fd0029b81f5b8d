/*
 * Holds one shared Apollo object-type descriptor named ProductVariationEdge, with no interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class ProductVariationEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("ProductVariationEdge").build()
  }
}
