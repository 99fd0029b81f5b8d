/*
 * Exposes the ImageGroup GraphQL object type, with no interfaces, as type.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ImageGroup {
  companion object {
    val type: ObjectType = ObjectType.Builder("ImageGroup").build()
  }
}
