/*
 * Holds one shared Apollo object-type descriptor named SizeGuide, built with no interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class SizeGuide {
  companion object {
    val type: ObjectType = ObjectType.Builder("SizeGuide").build()
  }
}
