/*
 * Reads and writes a description object whose concrete type decides which fragment is filled.
 * fromJson first reads __typename. Then, for each of the text and rich text types whose name
 * matches, it rewinds and lets that fragment's adapter read the whole object again. toJson writes
 * __typename and then the fields of whichever fragments are present, all into the same object.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RemoveRedundantQualifierName", "UNUSED_PARAMETER", "RedundantVisibilityModifier", "UNCHECKED_CAST",
    "CanBeVal", "CanBeParameter", "RedundantUnitReturnType", "UNUSED_VARIABLE",
    "FunctionName", "REDUNDANT_PROJECTION", "unused")
object VariationDescriptionResultFragmentImpl_ResponseAdapter {
  object VariationDescriptionResultFragment :
      Adapter<com.raldeno.graphql.product.fragment.VariationDescriptionResultFragment> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationDescriptionResultFragment {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Fails with an IllegalStateException carrying "__typename was not found" when the object
      // has no __typename, because both type tests below need it.
      check(__typename != null) {
        "__typename was not found"
      }

      var textDescriptionFragment: TextDescriptionFragment? = null
      // True only when __typename is "TextDescription". For "RichTextDescription" this part stays
      // null and the next test picks the rich text fragment; a name that matches neither leaves
      // both fragments null.
      if (possibleTypes("TextDescription").evaluate(
          customScalarAdapters.adapterContext.variables(),
          __typename,
          customScalarAdapters.adapterContext,
          null
      )) {
        // Each fragment read starts from the beginning of the object, so the reader must be able
        // to rewind, as it is after buffering by obj(true).
        reader.rewind()
        textDescriptionFragment =
            TextDescriptionFragmentImpl_ResponseAdapter.TextDescriptionFragment.fromJson(reader,
            customScalarAdapters)
      }

      var richTextDescriptionFragment: RichTextDescriptionFragment? = null
      if (possibleTypes("RichTextDescription").evaluate(
          customScalarAdapters.adapterContext.variables(),
          __typename,
          customScalarAdapters.adapterContext,
          null
      )) {
        reader.rewind()
        richTextDescriptionFragment =
            RichTextDescriptionFragmentImpl_ResponseAdapter.RichTextDescriptionFragment.fromJson(reader,
            customScalarAdapters)
      }

      return com.raldeno.graphql.product.fragment.VariationDescriptionResultFragment(
        __typename = __typename,
        textDescriptionFragment = textDescriptionFragment,
        richTextDescriptionFragment = richTextDescriptionFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationDescriptionResultFragment
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A null fragment writes nothing, so only the matching type's fields follow __typename in
      // the same object.
      if (value.textDescriptionFragment != null) {
        TextDescriptionFragmentImpl_ResponseAdapter.TextDescriptionFragment.toJson(writer,
            customScalarAdapters, value.textDescriptionFragment)
      }
      if (value.richTextDescriptionFragment != null) {
        RichTextDescriptionFragmentImpl_ResponseAdapter.RichTextDescriptionFragment.toJson(writer,
            customScalarAdapters, value.richTextDescriptionFragment)
      }
    }
  }
}
