package com.raldeno.graphql.product.type

import androidx.room.coroutines.d
import com.apollographql.apollo3.api.ObjectType

/**
 * Schema handle for Consciousness; `type` always returns this same instance.
 */
class Consciousness {
  companion object {
    private val consciousnessType: ObjectType = d.f("Consciousness")

    val type: ObjectType
      get() = consciousnessType
  }
}
