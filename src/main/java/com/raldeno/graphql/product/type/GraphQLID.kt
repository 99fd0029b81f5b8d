package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Scalar representing a unique `ID` value for a given type. `ID`s are
 * serialized and deserialized as `String`s.
 */
class GraphQLID {
  companion object {
    /**
     * Mapped to kotlin.String, so an id like "0042" keeps its leading zeros.
     */
    private val idScalarType: CustomScalarType = CustomScalarType("ID", "kotlin.String")

    val type: CustomScalarType
      get() = idScalarType
  }
}
