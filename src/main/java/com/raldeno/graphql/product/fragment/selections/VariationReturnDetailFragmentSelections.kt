/*
 * Selects a variation's return restrictions. The list may be null but its items may not, and each
 * item is read as a ReturnRestriction value.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raldeno.graphql.product.type.ReturnRestriction

object VariationReturnDetailFragmentSelections {
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("restrictions", ReturnRestriction.type.notNull().list()).build())
}
