/*
 * Exposes the Image GraphQL object type, with no interfaces, as type.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Image {
  companion object {
    val type: ObjectType = ObjectType.Builder("Image").build()
  }
}
