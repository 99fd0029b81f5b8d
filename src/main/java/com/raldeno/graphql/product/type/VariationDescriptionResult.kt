/*
 * Declares the GraphQL union VariationDescriptionResult, whose possible members are the
 * TextDescription and RichTextDescription object types.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.UnionType

class VariationDescriptionResult {
    companion object {
        val type: UnionType = UnionType("VariationDescriptionResult", TextDescription.type,
            RichTextDescription.type)
    }
}
