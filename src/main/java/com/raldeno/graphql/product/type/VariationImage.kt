/*
 * Declares the GraphQL object type VariationImage, registered as implementing the EntityImage
 * interface.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.ObjectType

class VariationImage {
    companion object {
        val type: ObjectType = ObjectType.Builder("VariationImage")
            .interfaces(listOf(EntityImage.type)).build()
    }
}
