/*
 * Declares EntityImage as an Apollo InterfaceType, built once in the companion and returned by
 * type.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.InterfaceType

class EntityImage {
  companion object {
    private val entityImageType: InterfaceType = InterfaceType.Builder("EntityImage").build()

    val type: InterfaceType
      get() = entityImageType
  }
}
