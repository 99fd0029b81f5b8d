/*
 * Describes, as Apollo compiled selections, which fields the sale price fragment reads. Each
 * object-valued field gets a small sub-list of __typename plus a fragment spread whose selections
 * come from that type's own fragment __root, so each nested shape is defined once and reused. This
 * __root is in turn embedded by the variation fragment's SalePrice branch.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raldeno.graphql.product.type.Currency
import com.raldeno.graphql.product.type.GenericValue
import com.raldeno.graphql.product.type.GraphQLInt
import com.raldeno.graphql.product.type.GraphQLString
import com.raldeno.graphql.product.type.PriceInstallments
import com.raldeno.graphql.product.type.TaxesAndDuties

object SalePriceFragmentSelections {
  /**
   * Shared by fullPriceValue, discountPercentage and value, all three of GenericValue type.
   * __typename is read first so the parser can tell whether the spread's type condition matches
   * the object.
   */
  private val genericValueSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("GenericValue", listOf("GenericValue")).selections(GenericValueFragmentSelections.__root).build())

  private val currencySelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("Currency", listOf("Currency")).selections(CurrencyFragmentSelections.__root).build())

  /**
   * Installments and taxes and duties follow the same pattern, each nesting its own fragment's
   * root list.
   */
  private val priceInstallmentsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("PriceInstallments", listOf("PriceInstallments")).selections(PriceInstallmentsFragmentSelections.__root).build())

  private val taxesAndDutiesSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("TaxesAndDuties", listOf("TaxesAndDuties")).selections(TaxesAndDutiesFragmentSelections.__root).build())

  /**
   * Only tags is required, as a non-null list of non-null strings; every other field may be null.
   * The scalar fields carry no sub-selections.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("fullPriceValue", GenericValue.type).selections(genericValueSelections).build(),
    CompiledField.Builder("discountPercentage", GenericValue.type).selections(genericValueSelections).build(),
    CompiledField.Builder("currency", Currency.type).selections(currencySelections).build(),
    CompiledField.Builder("installments", PriceInstallments.type).selections(priceInstallmentsSelections).build(),
    CompiledField.Builder("value", GenericValue.type).selections(genericValueSelections).build(),
    CompiledField.Builder("tags", GraphQLString.type.notNull().list().notNull()).build(),
    CompiledField.Builder("taxesAndDuties", TaxesAndDuties.type).selections(taxesAndDutiesSelections).build(),
    CompiledField.Builder("paybackPointsQuantity", GraphQLInt.type).build())
}
