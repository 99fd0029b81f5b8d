package com.raldeno.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * The `Int` scalar type represents non-fractional signed whole numeric values. Int can represent
 * values between -(2^(31)) and 2^(31) - 1.
 */
class GraphQLInt {
  companion object {
    /**
     * Mapped to kotlin.Int, which holds exactly the 32-bit range stated above.
     */
    val type: CustomScalarType = CustomScalarType(
      name = "Int",
      className = "kotlin.Int"
    )
  }
}
