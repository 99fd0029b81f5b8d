/*
 * Splits a description result by its concrete type. __typename is read first, then either the
 * TextDescription or the RichTextDescription fragment applies with its own selection list, so one
 * result fills only the fields of its own type.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.raldeno.graphql.product.type.GraphQLString

object VariationDescriptionResultFragmentSelections {
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("TextDescription", listOf("TextDescription")).selections(TextDescriptionFragmentSelections.__root).build(),
    CompiledFragment.Builder("RichTextDescription", listOf("RichTextDescription")).selections(RichTextDescriptionFragmentSelections.__root).build())
}
