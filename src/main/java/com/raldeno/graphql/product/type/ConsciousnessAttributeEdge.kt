/*
 * Declares ConsciousnessAttributeEdge as an Apollo ObjectType with no interfaces; every access to
 * type returns the same instance.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class ConsciousnessAttributeEdge {
  companion object {
    private val consciousnessAttributeEdgeType: ObjectType = ObjectType.Builder("ConsciousnessAttributeEdge").build()

    val type: ObjectType
      get() = consciousnessAttributeEdgeType
  }
}
