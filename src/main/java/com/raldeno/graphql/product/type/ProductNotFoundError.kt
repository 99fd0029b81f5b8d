/*
 * Holds one shared Apollo object-type descriptor named ProductNotFoundError, declared to implement
 * the interface held in Error.type.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class ProductNotFoundError {
  companion object {
    val type: ObjectType = ObjectType.Builder("ProductNotFoundError").interfaces(listOf(Error.type)).build()
  }
}
