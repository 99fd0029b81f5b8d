/*
 * Holds one shared Apollo object-type descriptor named VariationCareInstruction, built without any
 * interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class VariationCareInstruction {
  companion object {
    val type: ObjectType = ObjectType.Builder("VariationCareInstruction").build()
  }
}
