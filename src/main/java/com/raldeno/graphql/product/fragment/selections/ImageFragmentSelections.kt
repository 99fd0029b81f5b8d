/*
 * Lists the fields read for an image: a required url string and an alt string that may be null.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GraphQLString

object ImageFragmentSelections {
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("alt", GraphQLString.type).build(),
    CompiledField.Builder("url", GraphQLString.type.notNull()).build())
}
