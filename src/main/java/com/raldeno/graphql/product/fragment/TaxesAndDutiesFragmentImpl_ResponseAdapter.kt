/*
 * Converts a TaxesAndDutiesFragment to and from JSON. fromJson reads label and taxType in whatever
 * order the reader yields them, then builds the fragment, and toJson writes label and then
 * taxType. Both methods work inside an object the caller has already opened, and the taxType value
 * is handled by TaxType_ResponseAdapter.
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

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raldeno.graphql.product.type.TaxType
import com.raldeno.graphql.product.type.adapter.TaxType_ResponseAdapter

object TaxesAndDutiesFragmentImpl_ResponseAdapter {
  object TaxesAndDutiesFragment : Adapter<com.raldeno.graphql.product.fragment.TaxesAndDutiesFragment> {
    /**
     * Index 0 is label and index 1 is taxType, and the when branches in fromJson depend on this
     * order.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "label",
      "taxType"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.TaxesAndDutiesFragment {
      var _label: String? = null
      var _taxType: TaxType? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _taxType = TaxType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // taxType is required, so a response that lacks it makes the !! throw NullPointerException.
      // A missing label stays null, so an object holding only taxType yields label null.
      return com.raldeno.graphql.product.fragment.TaxesAndDutiesFragment(
        label = _label,
        taxType = _taxType!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.TaxesAndDutiesFragment) {
      writer.name("label")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
      writer.name("taxType")
      TaxType_ResponseAdapter.toJson(writer, customScalarAdapters, value.taxType)
    }
  }
}
