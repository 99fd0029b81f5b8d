package com.raldeno.graphql.product.type

import androidx.room.coroutines.d
import com.apollographql.apollo3.api.ObjectType

/**
 * Schema handle for Currency; `type` always returns this same instance.
 */
class Currency {
  companion object {
    private val currencyType: ObjectType = d.f("Currency")

    val type: ObjectType
      get() = currencyType
  }
}
