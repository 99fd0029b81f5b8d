package com.raldeno.graphql.product.type

import androidx.room.coroutines.d
import com.apollographql.apollo3.api.ObjectType

/**
 * Schema handle for Gender; `type` always returns this same instance.
 */
class Gender {
  companion object {
    private val genderType: ObjectType = d.f("Gender")

    val type: ObjectType
      get() = genderType
  }
}
