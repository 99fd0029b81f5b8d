package com.raldeno.graphql.product.type

import androidx.room.coroutines.d
import com.apollographql.apollo3.api.ObjectType

/**
 * Schema handle for ConsciousnessAttributeEdge; every `type` read returns one instance.
 */
class ConsciousnessAttributeEdge {
  companion object {
    private val consciousnessAttributeEdgeType: ObjectType = d.f("ConsciousnessAttributeEdge")

    val type: ObjectType
      get() = consciousnessAttributeEdgeType
  }
}
