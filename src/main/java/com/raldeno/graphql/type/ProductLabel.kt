/*
 * Exposes the ProductLabel object type, with no interfaces, as type.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ProductLabel {
  companion object {
    val type: ObjectType = ObjectType.Builder("ProductLabel").build()
  }
}
