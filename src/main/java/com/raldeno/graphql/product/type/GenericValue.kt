package com.raldeno.graphql.product.type

import androidx.room.coroutines.d
import com.apollographql.apollo3.api.ObjectType

/**
 * Schema handle for GenericValue; `type` always returns this same instance.
 */
class GenericValue {
  companion object {
    private val genericValueType: ObjectType = d.f("GenericValue")

    val type: ObjectType
      get() = genericValueType
  }
}
