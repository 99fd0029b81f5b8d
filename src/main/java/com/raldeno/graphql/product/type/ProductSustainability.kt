/*
 * Holds one shared Apollo object-type descriptor named ProductSustainability, with no interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class ProductSustainability {
  companion object {
    val type: ObjectType = ObjectType.Builder("ProductSustainability").build()
  }
}
