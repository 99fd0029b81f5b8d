/*
 * Holds one shared Apollo union descriptor named ProductResult whose five members are read from
 * their own companions when it is built.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.UnionType

class ProductResult {
  companion object {
    val type: UnionType = UnionType("ProductResult", Product.type, ProductOffline.type, ProductRestrictedError.type, ProductNotFoundError.type, ProductObsolete.type)
  }
}
