/*
 * Holds one shared ObjectType named "WishListItemVariantAttribute", built once when the companion
 * object is first initialized.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.ObjectType

@Suppress("RemoveRedundantQualifierName")
class WishListItemVariantAttribute {
  companion object {
    val type: ObjectType = ObjectType.Builder("WishListItemVariantAttribute").build()
  }
}
