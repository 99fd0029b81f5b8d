/*
 * Holds one shared Apollo object-type descriptor named Scale, built with no interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class Scale {
  companion object {
    val type: ObjectType = ObjectType.Builder("Scale").build()
  }
}
