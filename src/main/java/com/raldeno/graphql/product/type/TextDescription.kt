/*
 * Holds one shared Apollo object-type descriptor named TextDescription, with no interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class TextDescription {
  companion object {
    val type: ObjectType = ObjectType.Builder("TextDescription").build()
  }
}
