/*
 * Exposes the Promotion object type, with no interfaces, as type.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Promotion {
  companion object {
    val type: ObjectType = ObjectType.Builder("Promotion").build()
  }
}
