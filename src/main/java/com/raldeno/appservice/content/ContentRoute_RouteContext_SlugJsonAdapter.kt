/*
 * Converts ContentRoute.RouteContext.Slug to and from a JSON object with eight fields. Five string
 * fields (id, type, resourceId, value and culture) are required and non-null, while version,
 * targetClientId and isArchived may be absent or null. One adapter per value kind is shared by
 * every field of that kind. The reader dispatches on the name index to the matching local, and the
 * writer walks the same eight names in a fixed order.
 */
package com.raldeno.appservice.content

import com.raldeno.appservice.content.ContentRoute.RouteContext.Slug
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ContentRoute_RouteContext_SlugJsonAdapter(moshi: Moshi) : JsonAdapter<Slug>() {
  /**
   * The position of each name here is the when branch that handles it, running from id at 0 to
   * isArchived at 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "type",
      "resourceId", "value", "culture", "targetClientId", "isArchived")

  /**
   * This adapter serves all five string fields, and the label given at creation does not limit
   * which field it reads.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * javaObjectType selects the boxed Integer adapter, which can yield null where a primitive int
   * could not. It serves both version and targetClientId.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "version")

  /**
   * The Boolean is boxed for the same reason, so isArchived can be null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isArchived")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ContentRoute.RouteContext.Slug").append(')') }

  override fun fromJson(reader: JsonReader): Slug {
    var id: String? = null
    var version: Int? = null
    var type: String? = null
    var resourceId: String? = null
    var value: String? = null
    var culture: String? = null
    var targetClientId: Int? = null
    var isArchived: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each required string throws on an explicit null here, while the optional number and
        // boolean fields accept null without error.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> version = integerAdapter.fromJson(reader)
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> resourceId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("resourceId", "resourceId", reader)
        4 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        5 -> culture = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("culture",
            "culture", reader)
        6 -> targetClientId = integerAdapter.fromJson(reader)
        7 -> isArchived = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in the order listed, so if both id and type are absent the error
    // names id. For example, {"id":"s1","type":"t","resourceId":"r","value":"home","culture":"en"}
    // builds a Slug with version, targetClientId and isArchived all null.
    return Slug(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        version = version,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader),
        culture = culture ?: throw Util.missingProperty("culture", "culture", reader),
        targetClientId = targetClientId,
        isArchived = isArchived
    )
  }

  override fun toJson(writer: JsonWriter, value_: Slug?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("version")
    // Null optional values reach the writer as null, so whether they appear in the output depends
    // on its serializeNulls setting.
    integerAdapter.toJson(writer, value_.version)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("culture")
    stringAdapter.toJson(writer, value_.culture)
    writer.name("targetClientId")
    integerAdapter.toJson(writer, value_.targetClientId)
    writer.name("isArchived")
    booleanAdapter.toJson(writer, value_.isArchived)
    writer.endObject()
  }
}
