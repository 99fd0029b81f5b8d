/*
 * Declares the Currency object type once and exposes it through the companion's type getter.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class Currency {
  companion object {
    private val currencyType: ObjectType = ObjectType.Builder("Currency").build()

    val type: ObjectType
      get() = currencyType
  }
}
