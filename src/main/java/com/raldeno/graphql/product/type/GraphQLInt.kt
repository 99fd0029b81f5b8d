/*
 * Binds the schema's Int scalar to kotlin.Int through one CustomScalarType instance, which the
 * type getter returns on every access.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Scalar representing `32-bit` signed `integers` numbers.
 */
class GraphQLInt {
  companion object {
    private val intScalarType: CustomScalarType = CustomScalarType("Int", "kotlin.Int")

    val type: CustomScalarType
      get() = intScalarType
  }
}
