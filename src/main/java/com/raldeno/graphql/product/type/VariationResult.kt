/*
 * Declares the GraphQL union VariationResult, whose members are the Variation,
 * VariationUnavailable and VariationNotFoundError object types.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.UnionType

class VariationResult {
    companion object {
        val type: UnionType = UnionType("VariationResult", Variation.type, VariationUnavailable.type,
            VariationNotFoundError.type)
    }
}
