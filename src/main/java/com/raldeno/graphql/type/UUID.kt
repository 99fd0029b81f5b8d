/*
 * Names the GraphQL UUID scalar for Apollo, typed in Kotlin as kotlin.Any.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class UUID {
  companion object {
    val type: CustomScalarType = CustomScalarType(
      name = "UUID",
      className = "kotlin.Any"
    )
  }
}
