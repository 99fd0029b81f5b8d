/*
 * Declares the ProductError interface type, which itself extends the Error interface.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class ProductError {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("ProductError")
        .interfaces(listOf(Error.type))
        .build()
  }
}
