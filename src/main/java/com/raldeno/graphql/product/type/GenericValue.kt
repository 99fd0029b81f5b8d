/*
 * Declares GenericValue as an Apollo ObjectType with no interfaces, built once and returned by
 * type.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class GenericValue {
  companion object {
    private val genericValueType: ObjectType = ObjectType.Builder("GenericValue").build()

    val type: ObjectType
      get() = genericValueType
  }
}
