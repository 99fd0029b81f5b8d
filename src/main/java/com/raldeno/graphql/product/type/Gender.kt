/*
 * Declares the Gender object type once and exposes it through the companion's type getter.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class Gender {
  companion object {
    private val genderType: ObjectType = ObjectType.Builder("Gender").build()

    val type: ObjectType
      get() = genderType
  }
}
