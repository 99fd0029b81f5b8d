/*
 * Holds one shared Apollo object-type descriptor named ProductOffline, a ProductResult member.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class ProductOffline {
  companion object {
    val type: ObjectType = ObjectType.Builder("ProductOffline").build()
  }
}
