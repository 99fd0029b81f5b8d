/*
 * Holds one shared Apollo object-type descriptor for Measurement, built with no interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class Measurement {
  companion object {
    val type: ObjectType = ObjectType.Builder("Measurement").build()
  }
}
