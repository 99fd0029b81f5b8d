/*
 * Holds one shared Apollo object-type descriptor named ProductRestrictedError, declared to
 * implement the interface held in Error.type.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class ProductRestrictedError {
  companion object {
    val type: ObjectType = ObjectType.Builder("ProductRestrictedError").interfaces(listOf(Error.type)).build()
  }
}
