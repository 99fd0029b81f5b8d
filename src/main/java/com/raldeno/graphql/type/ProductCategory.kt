/*
 * Exposes the ProductCategory object type, with no interfaces, as type.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ProductCategory {
  companion object {
    val type: ObjectType = ObjectType.Builder("ProductCategory").build()
  }
}
