/*
 * Converts GenericValueFragment to and from a flat JSON object with a required "formatted" string
 * and a required "raw" number.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object GenericValueFragmentImpl_ResponseAdapter {
  public object GenericValueFragment :
      Adapter<com.raldeno.graphql.product.fragment.GenericValueFragment> {
    /**
     * fromJson branches on positions in this list: "formatted" is 0 and "raw" is 1.
     */
    public val RESPONSE_NAMES: List<String> = listOf("formatted", "raw")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.GenericValueFragment {
      var formatted: String? = null
      var raw: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> formatted = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> raw = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both keys are required: {"raw": 12.5} alone makes formatted!! throw, while {"formatted":
      // "12.50", "raw": 12.5} yields both values.
      return com.raldeno.graphql.product.fragment.GenericValueFragment(
        formatted = formatted!!,
        raw = raw!!
      )
    }

    /**
     * Writes only the two fields and no braces; the object is opened by the caller, such as the
     * obj wrapper around Value in FullPriceFragment.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.GenericValueFragment
    ) {
      writer.name("formatted")
      StringAdapter.toJson(writer, customScalarAdapters, value.formatted)
      writer.name("raw")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.raw)
    }
  }
}
