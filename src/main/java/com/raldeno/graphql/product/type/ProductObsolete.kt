/*
 * Holds one shared Apollo object-type descriptor named ProductObsolete, a ProductResult member.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class ProductObsolete {
  companion object {
    val type: ObjectType = ObjectType.Builder("ProductObsolete").build()
  }
}
