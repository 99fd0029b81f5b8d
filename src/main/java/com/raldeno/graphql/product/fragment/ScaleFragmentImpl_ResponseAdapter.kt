/*
 * Converts a ScaleFragment to and from JSON. fromJson gathers its four fields into locals in
 * whatever order the reader yields them and then builds the fragment. toJson writes the same four
 * names in a fixed order. Neither method opens or closes the enclosing JSON object, so the caller
 * must already be inside it.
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
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raldeno.graphql.product.type.AlternativeScaleType
import com.raldeno.graphql.product.type.adapter.AlternativeScaleType_ResponseAdapter

object ScaleFragmentImpl_ResponseAdapter {
  object ScaleFragment : Adapter<com.raldeno.graphql.product.fragment.ScaleFragment> {
    /**
     * The when branches in fromJson match the positions in this list, which selectName returns, so
     * reordering it without renumbering them would put values in the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "abbreviation",
      "alternativeScale",
      "description",
      "id"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.ScaleFragment {
      var _abbreviation: String? = null
      var _alternativeScale: AlternativeScaleType? = null
      var _description: String? = null
      var _id: String? = null
      // Any selectName result other than 0 to 3 ends the loop, and a name that appears twice
      // overwrites its earlier value.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _abbreviation = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _alternativeScale = AlternativeScaleType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // alternativeScale and id are required, so if either never arrived, its !! throws
      // NullPointerException. For example, {"id":"a","abbreviation":null} fails on
      // alternativeScale, while abbreviation and description may stay null.
      return com.raldeno.graphql.product.fragment.ScaleFragment(
        abbreviation = _abbreviation,
        alternativeScale = _alternativeScale!!,
        description = _description,
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.ScaleFragment) {
      writer.name("abbreviation")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.abbreviation)
      writer.name("alternativeScale")
      AlternativeScaleType_ResponseAdapter.toJson(writer, customScalarAdapters, value.alternativeScale)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
