/*
 * Holds one shared Apollo object-type descriptor named RichTextDescription, with no interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class RichTextDescription {
  companion object {
    val type: ObjectType = ObjectType.Builder("RichTextDescription").build()
  }
}
