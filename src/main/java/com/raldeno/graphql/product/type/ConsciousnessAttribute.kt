package com.raldeno.graphql.product.type

import androidx.room.coroutines.d
import com.apollographql.apollo3.api.ObjectType

/**
 * Schema handle for ConsciousnessAttribute; every `type` read returns one instance.
 */
class ConsciousnessAttribute {
  companion object {
    private val consciousnessAttributeType: ObjectType = d.f("ConsciousnessAttribute")

    val type: ObjectType
      get() = consciousnessAttributeType
  }
}
