/*
 * Exposes the Brand GraphQL object type, with no interfaces, as type.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Brand {
  companion object {
    val type: ObjectType = ObjectType.Builder("Brand").build()
  }
}
