/*
 * Holds one shared Apollo interface-type descriptor named OutfitItem, reachable through the
 * companion.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.InterfaceType

class OutfitItem {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("OutfitItem").build()
  }
}
