/*
 * Declares the schema's Error interface as an Apollo InterfaceType, built once and returned by
 * type.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.InterfaceType

class Error {
  companion object {
    private val errorType: InterfaceType = InterfaceType.Builder("Error").build()

    val type: InterfaceType
      get() = errorType
  }
}
