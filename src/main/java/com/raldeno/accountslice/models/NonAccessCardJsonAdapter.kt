/*
 * Reads and writes NonAccessCard as a JSON object with five string fields, all through one
 * nullable String adapter taken from the Moshi instance. fromJson collects the fields by name,
 * skips unknown names and builds the card once the object ends. toJson emits the five names in the
 * same order as the options list.
 */
package com.raldeno.accountslice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NonAccessCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NonAccessCard>() {
  /**
   * Option indexes 0 to 4 match the branches in fromJson; the last key is the lowercase
   * privateclient, which maps to privateClient.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currencyCode", "silver", "gold",
      "platinum", "privateclient")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "currencyCode")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NonAccessCard").append(')')
  }

  override fun fromJson(reader: JsonReader): NonAccessCard {
    var currencyCode: String? = null
    var silver: String? = null
    var gold: String? = null
    var platinum: String? = null
    var privateClient: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched option, or -1 for a name not in options.
      when (reader.selectName(options)) {
        0 -> currencyCode = nullableStringAdapter.fromJson(reader)
        1 -> silver = nullableStringAdapter.fromJson(reader)
        2 -> gold = nullableStringAdapter.fromJson(reader)
        3 -> platinum = nullableStringAdapter.fromJson(reader)
        4 -> privateClient = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value are skipped so the reader ends up at the next property.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields absent from the JSON stay null, and a repeated key keeps the last value read.
    return NonAccessCard(
        currencyCode = currencyCode,
        silver = silver,
        gold = gold,
        platinum = platinum,
        privateClient = privateClient
    )
  }

  override fun toJson(writer: JsonWriter, value: NonAccessCard?) {
    // A null card cannot be written directly; callers needing null output must wrap this adapter
    // with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currencyCode")
    nullableStringAdapter.toJson(writer, value.currencyCode)
    writer.name("silver")
    nullableStringAdapter.toJson(writer, value.silver)
    writer.name("gold")
    nullableStringAdapter.toJson(writer, value.gold)
    writer.name("platinum")
    nullableStringAdapter.toJson(writer, value.platinum)
    writer.name("privateclient")
    nullableStringAdapter.toJson(writer, value.privateClient)
    writer.endObject()
  }
}
