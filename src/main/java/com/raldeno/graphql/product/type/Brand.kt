/*
 * Declares the Brand object type that ProductQuerySelections uses as the type of the product's
 * brand field.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class Brand {
  companion object {
    private val brandType: ObjectType = ObjectType.Builder("Brand").build()

    val type: ObjectType
      get() = brandType
  }
}
