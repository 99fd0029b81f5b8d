/*
 * Converts ImageFragment to and from a JSON object with an optional "alt" string and a required
 * "url" string.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ImageFragmentImpl_ResponseAdapter {
  public object ImageFragment : Adapter<com.raldeno.graphql.product.fragment.ImageFragment> {
    public val RESPONSE_NAMES: List<String> = listOf("alt", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ImageFragment {
      var alt: String? = null
      var url: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // alt uses the nullable adapter, so both a JSON null and a missing "alt" key leave it
          // null.
          0 -> alt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // url!! throws a NullPointerException when the object has no "url" key.
      return com.raldeno.graphql.product.fragment.ImageFragment(
        alt = alt,
        url = url!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.ImageFragment
    ) {
      // "alt" is always written, as JSON null when absent; the caller opens and closes the
      // enclosing object.
      writer.name("alt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.alt)
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }
}
