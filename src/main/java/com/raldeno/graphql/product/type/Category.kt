/*
 * Declares Category as an Apollo InterfaceType rather than an object type, built once in the
 * companion.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.InterfaceType

class Category {
  companion object {
    private val categoryType: InterfaceType = InterfaceType.Builder("Category").build()

    val type: InterfaceType
      get() = categoryType
  }
}
