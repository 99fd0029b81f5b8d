/*
 * Declares the GraphQL custom scalar Any, which Apollo maps to kotlin.Any.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.CustomScalarType

class Any {
  companion object {
    val type: CustomScalarType = CustomScalarType(
      name = "Any",
      className = "kotlin.Any"
    )
  }
}
