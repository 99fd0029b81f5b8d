/*
 * Declares the Short custom scalar, carried in Kotlin as an Int.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class Short {
  companion object {
    val type: CustomScalarType = CustomScalarType(
      name = "Short",
      className = "kotlin.Int"
    )
  }
}
