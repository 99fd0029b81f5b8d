/*
 * Exposes the PreferedMerchantByAttribute object type, with no interfaces, as type.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.ObjectType

class PreferedMerchantByAttribute {
  companion object {
    val type: ObjectType = ObjectType.Builder("PreferedMerchantByAttribute").build()
  }
}
