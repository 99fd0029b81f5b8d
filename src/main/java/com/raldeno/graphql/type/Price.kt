/*
 * Exposes a GraphQL object type named Price through a companion value.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Price {
    companion object {
        val type: ObjectType = ObjectType.Builder("Price").build()
    }
}
