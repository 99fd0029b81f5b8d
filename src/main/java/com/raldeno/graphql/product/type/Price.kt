/*
 * Holds one shared Apollo interface-type descriptor named Price, which SalePrice lists as its
 * interface.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.InterfaceType

class Price {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("Price").build()
  }
}
