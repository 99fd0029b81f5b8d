/*
 * Reads and writes the single textContent field of a TextDescriptionFragment. fromJson loops over
 * the names the reader yields, and toJson writes the one name and its value. The caller owns the
 * enclosing JSON object, since neither method begins or ends it.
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

object TextDescriptionFragmentImpl_ResponseAdapter {
  object TextDescriptionFragment : Adapter<com.raldeno.graphql.product.fragment.TextDescriptionFragment> {
    val RESPONSE_NAMES: List<String> = listOf(
      "textContent"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.TextDescriptionFragment {
      var _textContent: String? = null
      // Any selectName result other than 0 ends the loop. If textContent never appears or arrives
      // as JSON null, the fragment is built with null, so this read has no required field that can
      // throw.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _textContent = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.raldeno.graphql.product.fragment.TextDescriptionFragment(
        textContent = _textContent
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.TextDescriptionFragment) {
      writer.name("textContent")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.textContent)
    }
  }
}
