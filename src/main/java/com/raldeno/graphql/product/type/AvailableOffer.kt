/*
 * Declares AvailableOffer as an Apollo ObjectType, built once and returned through the companion's
 * type getter.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class AvailableOffer {
  companion object {
    private val availableOfferType: ObjectType = ObjectType.Builder("AvailableOffer").build()

    val type: ObjectType
      get() = availableOfferType
  }
}
