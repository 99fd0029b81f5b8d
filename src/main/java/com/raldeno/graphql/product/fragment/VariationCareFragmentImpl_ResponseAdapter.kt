/*
 * Converts a VariationCareFragment and its nested Instruction entries to and from JSON. The outer
 * adapter reads disclaimers as an optional array of strings and instructions as an optional array
 * of objects, handing each object to the Instruction adapter through obj(). Both adapters accept
 * names in any order and build their value once the loop ends. They write fields in RESPONSE_NAMES
 * order without opening or closing the object themselves.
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
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object VariationCareFragmentImpl_ResponseAdapter {
  object VariationCareFragment : Adapter<com.raldeno.graphql.product.fragment.VariationCareFragment> {
    val RESPONSE_NAMES: List<String> = listOf(
      "disclaimers",
      "instructions"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationCareFragment {
      var _disclaimers: List<String>? = null
      var _instructions: List<com.raldeno.graphql.product.fragment.VariationCareFragment.Instruction>? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and nullable() lets the whole field be JSON null, so
          // disclaimers ends as null or as a list of non-null strings.
          0 -> _disclaimers = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          // obj() wraps Instruction so each array element is read as its own JSON object before
          // Instruction.fromJson sees its names. A missing or null instructions field stays null.
          1 -> _instructions = Instruction.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.raldeno.graphql.product.fragment.VariationCareFragment(
        disclaimers = _disclaimers,
        instructions = _instructions
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.VariationCareFragment) {
      writer.name("disclaimers")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.disclaimers)
      writer.name("instructions")
      Instruction.obj().list().nullable().toJson(writer, customScalarAdapters, value.instructions)
    }
  }

  object Instruction : Adapter<com.raldeno.graphql.product.fragment.VariationCareFragment.Instruction> {
    val RESPONSE_NAMES: List<String> = listOf(
      "procedures",
      "type"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationCareFragment.Instruction {
      var _procedures: List<String>? = null
      var _type: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // Without nullable(), a JSON null is not accepted here, though an empty array gives an
          // empty list.
          0 -> _procedures = StringAdapter.list().fromJson(reader, customScalarAdapters)
          1 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Unlike the outer fragment, both fields here are required. An element such as
      // {"type":"wash"} without procedures makes _procedures!! throw NullPointerException, which
      // fails the whole fragment read.
      return com.raldeno.graphql.product.fragment.VariationCareFragment.Instruction(
        procedures = _procedures!!,
        type = _type!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.VariationCareFragment.Instruction) {
      writer.name("procedures")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.procedures)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }
}
