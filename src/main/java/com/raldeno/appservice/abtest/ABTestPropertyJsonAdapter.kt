/*
 * Converts ABTestProperty to and from a JSON object whose only recognised key is abTestMap, and a
 * Moshi map adapter handles the string-to-string contents. While reading, a bit mask records
 * whether the key appeared. That mask decides between the ordinary constructor and a reflective
 * one that applies the parameter's default.
 */
package com.raldeno.appservice.abtest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ABTestPropertyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ABTestProperty>() {
  private val options: JsonReader.Options = JsonReader.Options.of("abTestMap")

  private val mapAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java,
      String::class.java, String::class.java), emptySet(), "abTestMap")

  @Volatile
  private var constructorRef: Constructor<ABTestProperty>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ABTestProperty").append(')')
}

  override fun fromJson(reader: JsonReader): ABTestProperty {
    var result0: Map<String, String>? = null
    // Set bits mark parameters not yet read: -1 means abTestMap is absent, and clearing bit 0 when
    // it is read gives 0xfffffffe, that is -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          result0 = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("abTestMap", "abTestMap",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      ABTestProperty(
        abTestMap = result0 as MutableMap<String, String>
      )
    } else {
      // This branch runs only when abTestMap was missing, so the mask is still -1. The constructor
      // taking the map, the mask and Moshi's marker is looked up once and kept in constructorRef,
      // and concurrent first calls only repeat the lookup.
      val localConstructor: Constructor<ABTestProperty> = this.constructorRef ?:
          ABTestProperty::class.java.getDeclaredConstructor(Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          result0,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ABTestProperty?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("abTestMap")
    mapAdapter.toJson(writer, value_.abTestMap)
    writer.endObject()
  }
}
