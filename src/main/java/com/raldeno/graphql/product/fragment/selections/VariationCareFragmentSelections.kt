/*
 * Care information selections: optional disclaimers and a list of instructions, each read with its
 * required type and its required list of procedure strings.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.VariationCareInstruction

object VariationCareFragmentSelections {
  private val instructionsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("procedures", GraphQLString.type.notNull().list().notNull()).build(),
    CompiledField.Builder("type", GraphQLString.type.notNull()).build())

  /**
   * Both top-level lists may be null, but any element present is non-null.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("disclaimers", GraphQLString.type.notNull().list()).build(),
    CompiledField.Builder("instructions", VariationCareInstruction.type.notNull().list()).selections(instructionsSelections).build())
}
