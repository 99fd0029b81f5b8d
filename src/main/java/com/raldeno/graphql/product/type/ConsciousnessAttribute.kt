/*
 * Declares ConsciousnessAttribute as an Apollo ObjectType with no interfaces, held in one private
 * companion value and exposed via type.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class ConsciousnessAttribute {
  companion object {
    private val consciousnessAttributeType: ObjectType = ObjectType.Builder("ConsciousnessAttribute").build()

    val type: ObjectType
      get() = consciousnessAttributeType
  }
}
