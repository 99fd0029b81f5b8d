/*
 * Declares the ProductPayloadType union, whose members are Product and three product error object
 * types.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.UnionType

class ProductPayloadType {
  companion object {
    val type: UnionType = UnionType(
      name = "ProductPayloadType",
      Product.type,
      ProductFetchFailed.type,
      ProductNotFound.type,
      ProductVisibilityRestriction.type
    )
  }
}
