/*
 * Converts VariationCompositionFragment and its nested values between Apollo JSON streams and
 * Kotlin objects. Each adapter's fromJson reads known field names into locals and then builds its
 * data class, and its toJson writes the same names in the same order. Parsing nests downward:
 * parts go to Part, materials go to Material, and percentage goes to Percentage, which reads the
 * same object twice.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName",
    "UnusedImport", "unchecked_cast", "MayBeConstant")
internal object VariationCompositionFragmentImpl_ResponseAdapter {
  object VariationCompositionFragment :
      Adapter<com.raldeno.graphql.product.fragment.VariationCompositionFragment> {
    /**
     * List positions are the indices selectName returns, so 0 means disclaimers and 1 means parts;
     * reordering this list remaps the when branches.
     */
    val RESPONSE_NAMES: List<String> = listOf("disclaimers", "parts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationCompositionFragment {
      var _disclaimers: List<String>? = null
      var _parts: List<com.raldeno.graphql.product.fragment.VariationCompositionFragment.Part>? = null

      // Fields may arrive in any order; any selectName result other than 0 or 1 ends the loop,
      // leaving absent fields null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() turns a JSON null into a null list, while list() reads each element as a
          // non-null string.
          0 -> _disclaimers = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          // Each array element is decoded by the Part adapter below.
          1 -> _parts = Part.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.raldeno.graphql.product.fragment.VariationCompositionFragment(
        disclaimers = _disclaimers,
        parts = _parts
      )
    }

    /**
     * Both keys are always written, with JSON null for a null value.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.VariationCompositionFragment
    ) {
      writer.name("disclaimers")
      StringAdapter.list().nullable().toJson(writer,
          customScalarAdapters, value.disclaimers)

      writer.name("parts")
      Part.obj().list().nullable().toJson(writer, customScalarAdapters, value.parts)
    }
  }

  object Part : Adapter<com.raldeno.graphql.product.fragment.VariationCompositionFragment.Part> {
    val RESPONSE_NAMES: List<String> = listOf("name", "materials")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationCompositionFragment.Part {
      var _name: String? = null
      var _materials: List<com.raldeno.graphql.product.fragment.VariationCompositionFragment.Material>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _materials = Material.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // materials is required: {"name":null,"materials":[]} gives a Part with a null name and an
      // empty list, but {"name":"Body"} makes _materials!! throw.
      return com.raldeno.graphql.product.fragment.VariationCompositionFragment.Part(
        name = _name,
        materials = _materials!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.VariationCompositionFragment.Part
    ) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("materials")
      Material.obj().list().toJson(writer, customScalarAdapters, value.materials)
    }
  }

  object Material : Adapter<com.raldeno.graphql.product.fragment.VariationCompositionFragment.Material> {
    val RESPONSE_NAMES: List<String> = listOf("name", "percentage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationCompositionFragment.Material {
      var _name: String? = null
      var _percentage: com.raldeno.graphql.product.fragment.VariationCompositionFragment.Percentage? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike Part's name, this uses StringAdapter, which expects a non-null string.
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the percentage object so Percentage.fromJson can rewind over it;
          // nullable() maps a JSON null to a null percentage.
          1 -> _percentage = Percentage.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // name!! throws if the material object had no name key.
      return com.raldeno.graphql.product.fragment.VariationCompositionFragment.Material(
        name = _name!!,
        percentage = _percentage
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.VariationCompositionFragment.Material
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("percentage")
      Percentage.obj(true).nullable().toJson(writer, customScalarAdapters, value.percentage)
    }
  }

  /**
   * Combines the typename with a GenericValueFragment parsed from the same JSON object.
   */
  object Percentage : Adapter<com.raldeno.graphql.product.fragment.VariationCompositionFragment.Percentage> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationCompositionFragment.Percentage {
      // Required: if the object lacks __typename, __typename!! throws when Percentage is built.
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns the buffered reader to the start of this object, so the fragment adapter sees
      // every field. This depends on Material requesting obj(true).
      reader.rewind()
      val genericValueFragment = GenericValueFragmentImpl_ResponseAdapter.GenericValueFragment.fromJson(reader, customScalarAdapters)

      return com.raldeno.graphql.product.fragment.VariationCompositionFragment.Percentage(
        __typename = __typename!!,
        genericValueFragment = genericValueFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.VariationCompositionFragment.Percentage
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields go into the same object right after __typename, under no separate
      // name, matching how fromJson reads them.
      GenericValueFragmentImpl_ResponseAdapter.GenericValueFragment.toJson(writer,
          customScalarAdapters, value.genericValueFragment)
    }
  }
}
