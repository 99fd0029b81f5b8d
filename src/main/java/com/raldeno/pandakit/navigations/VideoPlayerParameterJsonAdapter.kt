/*
 * Reads and writes VideoPlayerParameter as a JSON object with four keys. fromJson maps each name
 * to a slot through options, reads the value with the matching adapter and clears one bit in mask
 * for each defaultable property it sees. It then calls the primary constructor, or, when any of
 * those keys were absent, a reflected constructor that takes the mask so the absent properties
 * keep their defaults. toJson writes all four keys in one fixed order.
 */
package com.raldeno.pandakit.navigations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class VideoPlayerParameterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoPlayerParameter>() {
  /**
   * selectName returns a position in this list, so the branches 0 to 3 in fromJson depend on this
   * exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("videoUrl", "shouldMute",
      "destination", "pageContentDescription")

  private val videoUrlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "videoUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "shouldMute")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "destination")

  /**
   * The reflected constructor is looked up once and reused; volatile makes a reference written by
   * one thread visible to others.
   */
  @Volatile
  private var cachedConstructor: Constructor<VideoPlayerParameter>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("VideoPlayerParameter").append(')') }

  override fun fromJson(reader: JsonReader): VideoPlayerParameter {
    var videoUrl: String? = null
    var shouldMute: Boolean = false
    var destination: String? = null
    var pageContentDescription: String? = null

    // Starts with every bit set. Bits 1, 2 and 3 are cleared when shouldMute, destination and
    // pageContentDescription are read; reading only videoUrl and shouldMute leaves 0xfffffffd.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once, while an absent videoUrl fails only at construction
        // through missingProperty.
        0 -> videoUrl = videoUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoUrl",
            "videoUrl", reader)
        1 -> {
          shouldMute = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shouldMute",
              "shouldMute", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // A JSON null is stored as null and still clears the bit, so the declared default is not
          // used for it.
          destination = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          pageContentDescription = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 means bits 1 to 3 are all cleared, so every defaultable value came from the JSON
    // and no defaults are needed.
    if (mask == 0xfffffff1.toInt()) {
      return VideoPlayerParameter(
        videoUrl ?: throw Util.missingProperty("videoUrl", "videoUrl", reader),
        shouldMute,
        destination,
        pageContentDescription
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VideoPlayerParameter>? = cachedConstructor
      // Set bits in mask mark the parameters that take their declared default; with 0xfffffffd,
      // destination and pageContentDescription do. Two threads calling at once may each look the
      // constructor up, and both store an equal result.
      val localConstructorRef: Constructor<VideoPlayerParameter> =
          localConstructor ?: VideoPlayerParameter::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              cachedConstructor = it }
      return localConstructorRef.newInstance(
        videoUrl ?: throw Util.missingProperty("videoUrl", "videoUrl", reader),
        shouldMute,
        destination,
        pageContentDescription,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VideoPlayerParameter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("videoUrl")
    videoUrlAdapter.toJson(writer, value_.videoUrl)
    writer.name("shouldMute")
    booleanAdapter.toJson(writer, value_.shouldMute)
    writer.name("destination")
    stringAdapter.toJson(writer, value_.destination)
    writer.name("pageContentDescription")
    stringAdapter.toJson(writer, value_.pageContentDescription)
    writer.endObject()
  }
}
