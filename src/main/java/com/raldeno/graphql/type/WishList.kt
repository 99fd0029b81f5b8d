/*
 * Exposes the WishList object type, with no interfaces, as type.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.ObjectType

class WishList {
  companion object {
    val type: ObjectType = ObjectType.Builder("WishList").build()
  }
}
