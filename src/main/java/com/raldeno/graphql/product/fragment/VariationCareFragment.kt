/*
 * Holds two optional lists, disclaimer strings and Instruction entries, as an Apollo
 * Fragment.Data, where each Instruction requires a type string and a non-null list of procedure
 * strings.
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

data class VariationCareFragment(
  val disclaimers: List<String>?,
  val instructions: List<Instruction>?
) : Fragment.Data {
  data class Instruction(
    val procedures: List<String>,
    val type: String
  )
}
