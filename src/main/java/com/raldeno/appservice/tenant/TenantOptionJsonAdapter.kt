/*
 * Converts TenantOption to and from a JSON object using Moshi. fromJson accepts members in any
 * order, keeps each value in a local, and builds the object only after endObject. toJson always
 * writes the four fields in a fixed order. The fields id and tenantId must be present and
 * non-null, while key and value may be absent or null.
 */
package com.raldeno.appservice.tenant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TenantOptionJsonAdapter(moshi: Moshi) : JsonAdapter<TenantOption>() {
  /**
   * selectName returns the position of a matched name in this list, and that position picks the
   * branch below, so the order here must match the when branches 0 to 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "tenantId", "key", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * This adapter is for the same String type as the one above; declaring it as String? lets a JSON
   * null come back as null instead of failing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  public override fun fromJson(reader: JsonReader): TenantOption {
    reader.beginObject()
    var id: String? = null
    var tenantId: String? = null
    var key: String? = null
    var value: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for id fails at this point, before any later members are read.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
        }
        1 -> {
          tenantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tenantId",
              "tenantId", reader)
        }
        2 -> {
          // A JSON null and a missing key both leave key as null.
          key = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          value = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a name appears twice, the last value read wins; for example, {"id":"a","id":"b"} gives id
    // "b". A missing property is reported only here, after the whole object has been read.
    return TenantOption(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        tenantId = tenantId ?: throw Util.missingProperty("tenantId", "tenantId", reader),
        key = key,
        value = value
    )
  }

  public override fun toJson(writer: JsonWriter, value: TenantOption?) {
    if (value == null) {
      // Null values are rejected, so callers that may pass null must use the nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("tenantId")
    stringAdapter.toJson(writer, value.tenantId)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value.key)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  /**
   * 34 is the exact length of "GeneratedJsonAdapter(TenantOption)": 21 plus 12 plus 1.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TenantOption").append(')')
  }
}
