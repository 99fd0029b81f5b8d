/*
 * Defines the Consciousness object type once in the companion object and hands it out through the
 * type getter.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class Consciousness {
  companion object {
    private val consciousnessType: ObjectType = ObjectType.Builder("Consciousness").build()

    val type: ObjectType
      get() = consciousnessType
  }
}
