/*
 * Exposes the Error interface type, which the product error types implement.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class Error {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("Error").build()
  }
}
