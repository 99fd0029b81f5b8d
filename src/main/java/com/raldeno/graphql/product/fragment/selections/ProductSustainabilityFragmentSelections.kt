/*
 * Follows the chain consciousness → attributes → ConsciousnessAttributesConnection fragment. Each
 * level holds exactly one field, so the only data gathered is what
 * ConsciousnessAttributesConnectionFragmentSelections lists. Both consciousness and attributes are
 * nullable, so either can end the chain with null.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.Consciousness
import com.raldeno.graphql.product.type.ConsciousnessAttributesConnection
import com.raldeno.graphql.product.type.GraphQLString

object ProductSustainabilityFragmentSelections {
  /**
   * __typename is selected beside the fragment so the response shows whether the
   * ConsciousnessAttributesConnection fields apply.
   */
  val attributesFragmentSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ConsciousnessAttributesConnection",
      possibleTypes = listOf("ConsciousnessAttributesConnection")
    ).selections(ConsciousnessAttributesConnectionFragmentSelections.__root)
    .build()
  )

  /**
   * The sub-selection of consciousness, holding only its attributes field.
   */
  val attributesSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "attributes",
      type = ConsciousnessAttributesConnection.type
    ).selections(attributesFragmentSelections)
    .build()
  )

  /**
   * The entry point spread into a product's selection, with a single consciousness field.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "consciousness",
      type = Consciousness.type
    ).selections(attributesSelections)
    .build()
  )
}
