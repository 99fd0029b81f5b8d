/*
 * Holds one shared Apollo object-type descriptor named ModelMeasurement, with no interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class ModelMeasurement {
  companion object {
    val type: ObjectType = ObjectType.Builder("ModelMeasurement").build()
  }
}
