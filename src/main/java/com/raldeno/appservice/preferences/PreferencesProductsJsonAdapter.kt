/*
 * Reads and writes PreferencesProducts as a JSON object whose entries and facets lists are both
 * optional. A missing key and a JSON null both leave the field null, so nothing here throws for
 * absent data. Converting the list elements is handed to the adapters that moshi supplies for
 * ProductSummary and SearchResult.Facet.
 */
package com.raldeno.appservice.preferences

import com.raldeno.appservice.product.ProductSummary
import com.raldeno.appservice.search.SearchResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * `GeneratedJsonAdapter` for
 * [com.raldeno.appservice.preferences.PreferencesProducts][PreferencesProducts].
 */
internal class PreferencesProductsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferencesProducts>() {
  /**
   * The index of each name is what selectName returns: 0 is entries and 1 is facets.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entries", "facets")

  private val entriesAdapter: JsonAdapter<List<ProductSummary>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, ProductSummary::class.java), emptySet(),
      "entries")

  private val facetsAdapter: JsonAdapter<List<SearchResult.Facet>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, SearchResult.Facet::class.java), emptySet(),
      "facets")

  /**
   * The capacity 41 is 21 prefix characters, 19 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PreferencesProducts").append(')') }

  override fun fromJson(reader: JsonReader): PreferencesProducts {
    reader.beginObject()
    var entries: List<ProductSummary>? = null
    var facets: List<SearchResult.Facet>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Unlike the strict request adapter, a null result is stored as is.
          entries = entriesAdapter.fromJson(reader)
        }
        1 -> {
          facets = facetsAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // An empty object {} produces a PreferencesProducts with both fields null.
    return PreferencesProducts(entries = entries, facets = facets)
  }

  override fun toJson(writer: JsonWriter, value_: PreferencesProducts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // Both names are written every time, in this order, whether or not the values are null.
    writer.name("entries")
    entriesAdapter.toJson(writer, value_.entries)
    writer.name("facets")
    facetsAdapter.toJson(writer, value_.facets)
    writer.endObject()
  }
}
