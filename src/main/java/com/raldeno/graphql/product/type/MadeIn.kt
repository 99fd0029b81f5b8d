/*
 * Holds one shared Apollo object-type descriptor named MadeIn, with no interfaces attached.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class MadeIn {
  companion object {
    val type: ObjectType = ObjectType.Builder("MadeIn").build()
  }
}
