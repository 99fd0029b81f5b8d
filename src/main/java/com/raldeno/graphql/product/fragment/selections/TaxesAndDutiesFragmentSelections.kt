/*
 * Selection list for taxes and duties: an optional label and a required taxType, both leaf fields.
 * SalePriceFragmentSelections embeds it for its taxesAndDuties field.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.TaxType

object TaxesAndDutiesFragmentSelections {
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("label", GraphQLString.type).build(),
    CompiledField.Builder("taxType", TaxType.type.notNull()).build())
}
