/*
 * Declares the ProductFetchFailed object type, which implements both the Error and ProductError
 * interfaces.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ProductFetchFailed {
  companion object {
    val type: ObjectType = ObjectType.Builder("ProductFetchFailed")
        .interfaces(listOf(Error.type, ProductError.type))
        .build()
  }
}
