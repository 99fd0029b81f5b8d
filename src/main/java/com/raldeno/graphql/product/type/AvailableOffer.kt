package com.raldeno.graphql.product.type

import androidx.room.coroutines.d
import com.apollographql.apollo3.api.ObjectType

/**
 * Schema handle for AvailableOffer; `type` always returns this same instance.
 */
class AvailableOffer {
  companion object {
    private val availableOfferType: ObjectType = d.f("AvailableOffer")

    val type: ObjectType
      get() = availableOfferType
  }
}
