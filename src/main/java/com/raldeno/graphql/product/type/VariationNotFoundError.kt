/*
 * Declares the GraphQL object type VariationNotFoundError, registered as an implementation of the
 * Error interface.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class VariationNotFoundError {
    companion object {
        val type: ObjectType = ObjectType.Builder("VariationNotFoundError")
            .interfaces(listOf(Error.type)).build()
    }
}
