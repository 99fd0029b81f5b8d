/*
 * Holds one shared Apollo object-type descriptor named VariationDescription, with no interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class VariationDescription {
  companion object {
    val type: ObjectType = ObjectType.Builder("VariationDescription").build()
  }
}
