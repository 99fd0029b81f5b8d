/*
 * Reads and writes RichTextDescriptionFragment as Apollo JSON, passing richTextContent through
 * NullableAnyAdapter so the value keeps whatever JSON shape it has. fromJson fills its one field
 * from the matching key; toJson writes it back under the same name.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RichTextDescriptionFragmentImpl_ResponseAdapter {
  object RichTextDescriptionFragment :
      Adapter<com.raldeno.graphql.product.fragment.RichTextDescriptionFragment> {
    val RESPONSE_NAMES: List<String> = listOf("richTextContent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.RichTextDescriptionFragment {
      var richTextContent: kotlin.Any? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Index 0 is the only match. Any other selectName result ends the loop, so the content
          // stays null if the key never appeared.
          0 -> richTextContent = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return com.raldeno.graphql.product.fragment.RichTextDescriptionFragment(
        richTextContent = richTextContent
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.RichTextDescriptionFragment
    ) {
      // No object start or end is written here; the caller writes the enclosing braces.
      writer.name("richTextContent")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.richTextContent)
    }
  }
}
