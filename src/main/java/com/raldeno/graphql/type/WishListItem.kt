/*
 * Holds one shared ObjectType named "WishListItem" in the companion object, built once when the
 * companion initializes.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.ObjectType

@Suppress("RemoveRedundantQualifierName")
class WishListItem {
  companion object {
    val type: ObjectType = ObjectType.Builder("WishListItem").build()
  }
}
