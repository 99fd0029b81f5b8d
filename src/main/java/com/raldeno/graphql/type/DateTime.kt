/*
 * Declares the DateTime custom scalar, which Kotlin code sees as Any.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class DateTime {
  companion object {
    val type: CustomScalarType = CustomScalarType(
      name = "DateTime",
      className = "kotlin.Any"
    )
  }
}
