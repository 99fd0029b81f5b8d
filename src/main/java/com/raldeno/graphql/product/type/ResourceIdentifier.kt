/*
 * Holds one shared Apollo object-type descriptor named ResourceIdentifier, with no interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class ResourceIdentifier {
  companion object {
    val type: ObjectType = ObjectType.Builder("ResourceIdentifier").build()
  }
}
