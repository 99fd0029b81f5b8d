/*
 * Holds one shared Apollo object-type descriptor named OutfitEdge, built with no interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class OutfitEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("OutfitEdge").build()
  }
}
