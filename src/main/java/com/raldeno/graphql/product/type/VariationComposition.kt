/*
 * Holds one shared Apollo object-type descriptor named VariationComposition, with no interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class VariationComposition {
  companion object {
    val type: ObjectType = ObjectType.Builder("VariationComposition").build()
  }
}
