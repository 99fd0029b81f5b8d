/*
 * Reads and writes PandaWebViewTrackingData.Localytics as a JSON object with a nullable
 * "trackingName" string and a nullable "trackingAttributes" map. fromJson records which keys
 * appeared in a bitmask, then calls the class constructor that takes that mask. Properties whose
 * keys were absent therefore get their declared defaults, while keys present with a null value
 * stay null. The constructor is looked up by reflection on first use and cached for later calls.
 */
package com.raldeno.pandakit.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PandaWebViewTrackingData_LocalyticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PandaWebViewTrackingData.Localytics>() {
  private val options: JsonReader.Options = JsonReader.Options.of("trackingName", "trackingAttributes")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "trackingName")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "trackingAttributes")

  /**
   * Volatile so that a constructor cached by one thread is visible to the others; if two threads
   * make their first call at once, each may do the lookup, which only repeats the same work.
   */
  @Volatile
  private var constructorRef: Constructor<PandaWebViewTrackingData.Localytics>? = null

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("PandaWebViewTrackingData.Localytics")
      append(')') }

  public override fun fromJson(reader: JsonReader): PandaWebViewTrackingData.Localytics {
    var trackingName: String? = null
    var trackingAttributes: Map<String, Any>? = null
    // Bits stay set for absent properties so the constructor applies their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          trackingName = nullableStringAdapter.fromJson(reader)
          // Clears bit 0. If only "trackingName" is read, mask0 ends as -2 (0xfffffffe), which
          // leaves bit 1 set so that trackingAttributes takes its default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          trackingAttributes = nullableMapOfStringAnyAdapter.fromJson(reader)
          // Clears bit 1. If both keys are read, mask0 ends as -4 and no defaults are applied.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The signature is the two properties, then the int mask, then Moshi's marker type; the
    // trailing null passed to newInstance fills the marker slot.
    val localConstructor: Constructor<PandaWebViewTrackingData.Localytics> = this.constructorRef
        ?: PandaWebViewTrackingData.Localytics::class.java.getDeclaredConstructor(String::class.java,
            Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    return localConstructor.newInstance(
        trackingName,
        trackingAttributes,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: PandaWebViewTrackingData.Localytics?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trackingName")
    nullableStringAdapter.toJson(writer, value.trackingName)
    writer.name("trackingAttributes")
    nullableMapOfStringAnyAdapter.toJson(writer, value.trackingAttributes)
    writer.endObject()
  }
}
