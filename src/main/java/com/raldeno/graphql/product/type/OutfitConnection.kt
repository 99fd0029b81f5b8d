/*
 * Holds one shared Apollo object-type descriptor named OutfitConnection, built without interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class OutfitConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("OutfitConnection").build()
  }
}
