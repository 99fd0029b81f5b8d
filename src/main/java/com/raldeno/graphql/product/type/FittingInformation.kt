package com.raldeno.graphql.product.type

import androidx.room.coroutines.d
import com.apollographql.apollo3.api.ObjectType

/**
 * Schema handle for FittingInformation; `type` always returns this same instance.
 */
class FittingInformation {
  companion object {
    private val fittingInformationType: ObjectType = d.f("FittingInformation")

    val type: ObjectType
      get() = fittingInformationType
  }
}
