package com.raldeno.graphql.product.type

import androidx.room.coroutines.d
import com.apollographql.apollo3.api.ObjectType

/**
 * Schema handle for Brand; `type` always returns this same instance.
 */
class Brand {
  companion object {
    private val brandType: ObjectType = d.f("Brand")

    val type: ObjectType
      get() = brandType
  }
}
