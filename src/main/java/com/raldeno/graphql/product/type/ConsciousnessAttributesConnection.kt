/*
 * Declares ConsciousnessAttributesConnection as an Apollo ObjectType with no interfaces, built
 * once and returned by the type getter. The builder call is wrapped onto a second line.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class ConsciousnessAttributesConnection {
  companion object {
    private val consciousnessAttributesConnectionType: ObjectType =
        ObjectType.Builder("ConsciousnessAttributesConnection").build()

    val type: ObjectType
      get() = consciousnessAttributesConnectionType
  }
}
