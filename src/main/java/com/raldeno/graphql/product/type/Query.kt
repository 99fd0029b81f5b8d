/*
 * Holds one shared Apollo object-type descriptor named Query, built with no interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class Query {
  companion object {
    val type: ObjectType = ObjectType.Builder("Query").build()
  }
}
