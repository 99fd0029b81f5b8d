/*
 * Declares the GraphQL object type VariationReturnDetail, built with no interfaces attached.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class VariationReturnDetail {
    companion object {
        val type: ObjectType = ObjectType.Builder("VariationReturnDetail").build()
    }
}
