/*
 * Holds the data of a GraphQL fragment with an optional text label and a required tax type, as an
 * Apollo Fragment.Data that its generated adapter produces.
 */
@file:Suppress(
  "NAME_SHADOWING",
  "UnnecessaryOptInAnnotation",
  "FunctionName",
  "LocalVariableName",
  "PropertyName",
  "RemoveRedundantQualifierName",
  "RedundantVisibilityModifier",
  "RedundantUnitReturnType",
  "RemoveEmptyPrimaryConstructor",
  "RemoveExplicitSuperQualifier",
  "ObjectPropertyName",
  "RemoveRedundantQualifierName",
  "SpellCheckingInspection",
  "PropertyName",
  "unused"
)

package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment
import com.raldeno.graphql.product.type.TaxType

data class TaxesAndDutiesFragment(
  val label: String?,
  val taxType: TaxType
) : Fragment.Data
