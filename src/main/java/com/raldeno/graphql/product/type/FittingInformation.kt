/*
 * Declares FittingInformation as an Apollo ObjectType with no interfaces, built once and returned
 * via type.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class FittingInformation {
  companion object {
    private val fittingInformationType: ObjectType = ObjectType.Builder("FittingInformation").build()

    val type: ObjectType
      get() = fittingInformationType
  }
}
