/*
 * Binds the schema's Boolean scalar to the Kotlin class name kotlin.Boolean through a single
 * CustomScalarType created in the companion.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Scalar representing `true` or `false` values.
 */
class GraphQLBoolean {
  companion object {
    private val booleanScalarType: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")

    val type: CustomScalarType
      get() = booleanScalarType
  }
}
