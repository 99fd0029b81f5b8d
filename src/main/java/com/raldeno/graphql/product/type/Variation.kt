/*
 * Holds one shared Apollo object-type descriptor named Variation, built with no interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class Variation {
  companion object {
    val type: ObjectType = ObjectType.Builder("Variation").build()
  }
}
