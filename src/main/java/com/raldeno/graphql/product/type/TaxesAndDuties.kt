/*
 * Holds one shared Apollo object-type descriptor named TaxesAndDuties, with no interfaces.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class TaxesAndDuties {
  companion object {
    val type: ObjectType = ObjectType.Builder("TaxesAndDuties").build()
  }
}
