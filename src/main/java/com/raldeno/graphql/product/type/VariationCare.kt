/*
 * Holds one shared Apollo object-type descriptor named VariationCare, with no interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class VariationCare {
  companion object {
    val type: ObjectType = ObjectType.Builder("VariationCare").build()
  }
}
