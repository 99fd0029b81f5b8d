/*
 * Selects installment terms: a required quantity Int and a required value read through the
 * GenericValue fragment, so each installment carries both a formatted string and a raw float.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.GenericValue
import com.raldeno.graphql.product.type.GraphQLInt
import com.raldeno.graphql.product.type.GraphQLString

object PriceInstallmentsFragmentSelections {
  @JvmField
  val genericValueSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("GenericValue", listOf("GenericValue")).selections(GenericValueFragmentSelections.__root).build())

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("quantity", GraphQLInt.type.notNull()).build(),
    CompiledField.Builder("value", GenericValue.type.notNull()).selections(genericValueSelections).build())
}
