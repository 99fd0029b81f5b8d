/*
 * Reads and writes ABTestProperty.ABTestCommitData as a JSON object with a required datas array of
 * attributes and an optional participantId string, ignoring other keys. Values are held in locals
 * until endObject and the object is built afterwards, so a repeated key keeps its last value.
 */
package com.raldeno.appservice.abtest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ABTestProperty_ABTestCommitDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ABTestProperty.ABTestCommitData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("datas", "participantId")

  /**
   * Each array element is decoded and encoded by whatever adapter this Moshi instance provides for
   * ABTestAttribute.
   */
  private val datasAdapter: JsonAdapter<List<ABTestProperty.ABTestAttribute>> =
      moshi.adapter<List<ABTestProperty.ABTestAttribute>>(Types.newParameterizedType(List::class.java,
      ABTestProperty.ABTestAttribute::class.java), emptySet(), "datas")

  private val participantIdAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "participantId")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("ABTestProperty.ABTestCommitData").append(')')
}

  override fun fromJson(reader: JsonReader): ABTestProperty.ABTestCommitData {
    var result0: List<ABTestProperty.ABTestAttribute>? = null
    var result1: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for datas fails at once with unexpectedNull, and an absent key fails after
        // the loop with missingProperty, so an empty array is the smallest accepted value.
        0 -> result0 = datasAdapter.fromJson(reader) ?: throw Util.unexpectedNull("datas", "datas", reader)
        1 -> result1 = participantIdAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ABTestProperty.ABTestCommitData(
        datas = result0 ?: throw Util.missingProperty("datas", "datas", reader),
        participantId = result1
    )
  }

  override fun toJson(writer: JsonWriter, value_: ABTestProperty.ABTestCommitData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("datas")
    datasAdapter.toJson(writer, value_.datas)
    writer.name("participantId")
    participantIdAdapter.toJson(writer, value_.participantId)
    writer.endObject()
  }
}
