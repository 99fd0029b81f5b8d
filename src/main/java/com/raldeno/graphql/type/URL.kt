/*
 * Declares the GraphQL URL scalar, whose values Apollo types as kotlin.Any.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class URL {
  companion object {
    val type: CustomScalarType = CustomScalarType(
      name = "URL",
      className = "kotlin.Any"
    )
  }
}
