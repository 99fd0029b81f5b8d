/*
 * Reads and writes the currency fragment as a flat JSON object with two string keys, both of which
 * may be null or missing. fromJson fills the fields by matching keys against RESPONSE_NAMES, and
 * toJson writes them back in the same order.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CurrencyFragmentImpl_ResponseAdapter {
  /**
   * @param isoCode ISO code
   * @param symbol Currency Symbol
   */
  public object CurrencyFragment : Adapter<com.raldeno.graphql.product.fragment.CurrencyFragment> {
    val RESPONSE_NAMES: List<String> = listOf("isoCode", "symbol")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.CurrencyFragment {
      var isoCode: kotlin.String? = null
      var symbol: kotlin.String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter maps a JSON null to null, and a key that never appears leaves
          // its variable at null.
          0 -> isoCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> symbol = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.raldeno.graphql.product.fragment.CurrencyFragment(
        isoCode = isoCode,
        symbol = symbol
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.CurrencyFragment,
    ) {
      // Both keys are always written, with JSON null for null values rather than omitting the key.
      writer.name("isoCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.isoCode)
      writer.name("symbol")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.symbol)
    }
  }
}
