/*
 * Converts the description variants of a product variation between JSON and objects, with one
 * adapter per variant and one for the object that holds all five. The outer
 * VariationDescriptionFragment adapter picks each of the keys full, highlight, howToUse,
 * ingredient and short, and passes its value to the variant adapter wrapped for null and
 * buffering. Each variant adapter reads __typename, rewinds the reader to the start of the same
 * object and lets VariationDescriptionResultFragmentImpl_ResponseAdapter read that whole object
 * again. The variant therefore carries both its own typename and the shared result fragment.
 * Writing runs the same path in reverse, field by field, into objects opened by the wrapping
 * adapter.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Silences lint warnings that this adapter style triggers, such as backquoted value parameters,
 * double-underscore property names and parameters that are never read.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RemoveRedundantQualifierName", "UNUSED_PARAMETER", "RedundantVisibilityModifier", "UNCHECKED_CAST",
    "CanBeVal", "CanBeParameter", "RedundantUnitReturnType", "UNUSED_VARIABLE",
    "FunctionName", "REDUNDANT_PROJECTION", "unused")
/**
 * Holds only read-only name lists, so none of its adapters keeps state from one call to the next.
 */
object VariationDescriptionFragmentImpl_ResponseAdapter {
  object Full : Adapter<com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Full> {
    /**
     * Only __typename is picked out by name here; the object's other fields are left for the
     * result fragment adapter to read after the rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Expects the reader to be inside an object that is already open, which obj(true) in the outer
     * adapter provides; this method never calls beginObject or endObject itself.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Full {
      // Stays null if the object has no __typename, and then typename!! below throws a
      // NullPointerException.
      var typename: String? = null
      while (true) {
        // selectName gives 0 when the next name is __typename, and any other result ends the loop;
        // if __typename appears twice, the last value read is kept.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Moves the reader back to the start of this object. Without this step the result fragment
      // adapter would begin at the end, find no __typename and fail its check. The rewind relies
      // on the object having been buffered by obj(true) in the outer adapter.
      reader.rewind()
      // Reads the same object a second time, so __typename is parsed twice, once above and once
      // inside the result fragment.
      val resultFragment =
          VariationDescriptionResultFragmentImpl_ResponseAdapter.VariationDescriptionResultFragment.fromJson(reader,
          customScalarAdapters)

      // For example, {"__typename":"RichTextDescription",...} yields a Full whose __typename is
      // "RichTextDescription" and whose result fragment has only its rich text part filled.
      return com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Full(
        __typename = typename!!,
        variationDescriptionResultFragment = resultFragment
      )
    }

    /**
     * Writes into the object opened by the wrapping adapter: __typename first, then the result
     * fragment's fields at the same level rather than under a nested key.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Full
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      VariationDescriptionResultFragmentImpl_ResponseAdapter.VariationDescriptionResultFragment.toJson(writer,
          customScalarAdapters, value.variationDescriptionResultFragment)
    }
  }

  /**
   * Reads and writes the highlight variant with exactly the same steps as Full, including the
   * rewind that needs a buffered reader.
   */
  object Highlight : Adapter<com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Highlight> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Highlight {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // As in Full, the result fragment must start from the beginning of the object, not from
      // where the typename loop stopped.
      reader.rewind()
      val resultFragment =
          VariationDescriptionResultFragmentImpl_ResponseAdapter.VariationDescriptionResultFragment.fromJson(reader,
          customScalarAdapters)

      return com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Highlight(
        __typename = typename!!,
        variationDescriptionResultFragment = resultFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Highlight
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      VariationDescriptionResultFragmentImpl_ResponseAdapter.VariationDescriptionResultFragment.toJson(writer,
          customScalarAdapters, value.variationDescriptionResultFragment)
    }
  }

  /**
   * Handles the howToUse variant with the same typename, rewind and result fragment sequence as
   * Full.
   */
  object HowToUse : Adapter<com.raldeno.graphql.product.fragment.VariationDescriptionFragment.HowToUse> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationDescriptionFragment.HowToUse {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val resultFragment =
          VariationDescriptionResultFragmentImpl_ResponseAdapter.VariationDescriptionResultFragment.fromJson(reader,
          customScalarAdapters)

      return com.raldeno.graphql.product.fragment.VariationDescriptionFragment.HowToUse(
        __typename = typename!!,
        variationDescriptionResultFragment = resultFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationDescriptionFragment.HowToUse
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      VariationDescriptionResultFragmentImpl_ResponseAdapter.VariationDescriptionResultFragment.toJson(writer,
          customScalarAdapters, value.variationDescriptionResultFragment)
    }
  }

  /**
   * Handles the ingredient variant with the same sequence as Full; a missing __typename again ends
   * in a NullPointerException from typename!!.
   */
  object Ingredient : Adapter<com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Ingredient> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Ingredient {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val resultFragment =
          VariationDescriptionResultFragmentImpl_ResponseAdapter.VariationDescriptionResultFragment.fromJson(reader,
          customScalarAdapters)

      return com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Ingredient(
        __typename = typename!!,
        variationDescriptionResultFragment = resultFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Ingredient
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      VariationDescriptionResultFragmentImpl_ResponseAdapter.VariationDescriptionResultFragment.toJson(writer,
          customScalarAdapters, value.variationDescriptionResultFragment)
    }
  }

  /**
   * Handles the short variant with the same sequence as Full.
   */
  object Short : Adapter<com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Short> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Short {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val resultFragment =
          VariationDescriptionResultFragmentImpl_ResponseAdapter.VariationDescriptionResultFragment.fromJson(reader,
          customScalarAdapters)

      return com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Short(
        __typename = typename!!,
        variationDescriptionResultFragment = resultFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Short
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      VariationDescriptionResultFragmentImpl_ResponseAdapter.VariationDescriptionResultFragment.toJson(writer,
          customScalarAdapters, value.variationDescriptionResultFragment)
    }
  }

  /**
   * Reads and writes the object that groups the five description variants, each one under its own
   * key.
   */
  object VariationDescriptionFragment : Adapter<com.raldeno.graphql.product.fragment.VariationDescriptionFragment> {
    /**
     * The position of each name is the number selectName returns, so this order must match
     * branches 0 to 4 in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "full",
      "highlight",
      "howToUse",
      "ingredient",
      "short"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationDescriptionFragment {
      // Each variant starts as null and stays null when its key is missing or its value is JSON
      // null.
      var full: com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Full? = null
      var highlight: com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Highlight? = null
      var howToUse: com.raldeno.graphql.product.fragment.VariationDescriptionFragment.HowToUse? = null
      var ingredient: com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Ingredient? = null
      var short: com.raldeno.graphql.product.fragment.VariationDescriptionFragment.Short? = null
      // The loop ends as soon as selectName returns a number outside 0 to 4; a key that appears
      // twice keeps the last value read.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) opens the nested object and buffers it so the variant adapter can rewind,
          // and nullable() turns a JSON null into null without calling the variant adapter.
          0 -> full = Full.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          1 -> highlight = Highlight.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          2 -> howToUse = HowToUse.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          3 -> ingredient = Ingredient.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          4 -> short = Short.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Example: {"full":{...},"short":null} gives a set full, while highlight, howToUse,
      // ingredient and short are all null.
      return com.raldeno.graphql.product.fragment.VariationDescriptionFragment(
        full = full,
        highlight = highlight,
        howToUse = howToUse,
        ingredient = ingredient,
        short = short
      )
    }

    /**
     * Always writes all five keys in list order; a null variant is written as JSON null rather
     * than left out, so reading the output back gives the same nulls.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationDescriptionFragment
    ) {
      writer.name("full")
      // obj(true) wraps the variant's fields in their own beginObject and endObject, while the
      // variant adapter writes only the fields.
      Full.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.full)
      writer.name("highlight")
      Highlight.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.highlight)
      writer.name("howToUse")
      HowToUse.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.howToUse)
      writer.name("ingredient")
      Ingredient.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.ingredient)
      writer.name("short")
      Short.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.short)
    }
  }
}
