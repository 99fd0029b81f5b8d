/*
 * Declares the GraphQL object type VariationUnavailable, built with no interfaces attached.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class VariationUnavailable {
    companion object {
        val type: ObjectType = ObjectType.Builder("VariationUnavailable").build()
    }
}
