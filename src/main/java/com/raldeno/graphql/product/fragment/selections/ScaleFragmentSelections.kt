/*
 * Selection list for the scale fragment: two nullable strings plus a required AlternativeScaleType
 * value and a required ID. All are leaf fields with no nested selections.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.raldeno.graphql.product.type.AlternativeScaleType
import com.raldeno.graphql.product.type.GraphQLID
import com.raldeno.graphql.product.type.GraphQLString

object ScaleFragmentSelections {
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("abbreviation", GraphQLString.type).build(),
    CompiledField.Builder("alternativeScale", AlternativeScaleType.type.notNull()).build(),
    CompiledField.Builder("description", GraphQLString.type).build(),
    CompiledField.Builder("id", GraphQLID.type.notNull()).build())
}
