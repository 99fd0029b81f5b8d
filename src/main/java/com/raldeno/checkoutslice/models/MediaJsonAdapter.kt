/*
 * Converts Media to and from a JSON object with the keys image and cta. fromJson fills each field
 * through the BWImage or String adapter taken from Moshi at construction and skips any other key.
 * toJson writes both keys, image first.
 */
package com.raldeno.checkoutslice.models

import com.raldeno.appservice.content.BWImage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * ```kotlin
 * @JsonClass(generateAdapter = true)
 * public data class Media(
 *   public val image: BWImage?,
 *   public val cta: kotlin.String?,
 * ) : BWCustomizable
 * ```
 */
public class MediaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Media>() {
  /**
   * Index 0 maps to image and 1 to cta in fromJson, so this list order must match the when
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("image", "cta")

  private val nullableBWImageAdapter: JsonAdapter<BWImage?> = moshi.adapter(BWImage::class.java,
      emptySet(), "image")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cta")

  public override fun toString(): String = "GeneratedJsonAdapter(Media)"

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): Media {
    var image: BWImage? = null
    var cta: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key gives -1 and both its name and value are skipped, so extra fields in the
      // input don't stop parsing; missing keys leave their field null.
      when (reader.selectName(options)) {
        0 -> image = nullableBWImageAdapter.fromJson(reader)
        1 -> cta = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Media(
        image = image,
        cta = cta,
    )
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value: Media?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    nullableBWImageAdapter.toJson(writer, value.image)
    writer.name("cta")
    nullableStringAdapter.toJson(writer, value.cta)
    writer.endObject()
  }
}
