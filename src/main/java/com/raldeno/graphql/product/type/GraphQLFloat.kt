/*
 * Binds the schema's Float scalar to the Kotlin class name kotlin.Double, kept in one shared
 * CustomScalarType instance returned by type.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Scalar representing double-precision floating-point values.
 */
class GraphQLFloat {
  companion object {
    private val floatScalarType: CustomScalarType = CustomScalarType("Float", "kotlin.Double")

    val type: CustomScalarType
      get() = floatScalarType
  }
}
