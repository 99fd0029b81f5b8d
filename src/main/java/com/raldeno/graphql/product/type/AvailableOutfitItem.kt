/*
 * Registers AvailableOutfitItem as an object type implementing OutfitItem, so selections on the
 * OutfitItem interface can apply to it.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class AvailableOutfitItem {
  companion object {
    private val availableOutfitItemType: ObjectType = ObjectType.Builder("AvailableOutfitItem")
        .interfaces(listOf(OutfitItem.type)).build()

    val type: ObjectType
      get() = availableOutfitItemType
  }
}
