/*
 * Reads and writes CouponConfiguration as a JSON object for Moshi. The constructor takes its
 * String and Media adapters from the Moshi instance once. fromJson walks the object's keys, sends
 * each known key to one of those adapters, and builds the model at the end. toJson writes all five
 * keys in a fixed order.
 */
package com.raldeno.checkoutslice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * ```kotlin
 * @JsonClass(generateAdapter = true)
 * public data class CouponConfiguration(
 *   public val tcTitle: kotlin.String?,
 *   public val tcDetail: kotlin.String?,
 *   public val title: kotlin.String?,
 *   public val promotionId: kotlin.String?,
 *   public val couponImage: com.raldeno.checkoutslice.models.Media?,
 * ) : BWCustomizable
 * ```
 */
public class CouponConfigurationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CouponConfiguration>() {
  /**
   * Index order here must match the when branches in fromJson, where position 0 is tcTitle and 4
   * is couponImage; reordering one without the other swaps fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tcTitle",
      "tcDetail",
      "title",
      "promotionId",
      "couponImage")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "tcTitle")

  private val nullableMediaAdapter: JsonAdapter<Media?> =
      moshi.adapter(Media::class.java, emptySet(), "couponImage")

  public override fun toString(): String = "GeneratedJsonAdapter(CouponConfiguration)"

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): CouponConfiguration {
    var tcTitle: String? = null
    var tcDetail: String? = null
    var title: String? = null
    var promotionId: String? = null
    var couponImage: Media? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the matched key's index or -1; a repeated key is assigned again, so its
      // last value wins.
      when (reader.selectName(options)) {
        0 -> tcTitle = nullableStringAdapter.fromJson(reader)
        1 -> tcDetail = nullableStringAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> promotionId = nullableStringAdapter.fromJson(reader)
        4 -> couponImage = nullableMediaAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent from the JSON leave their field null, so {"title":"A"} gives a model with only
    // title set.
    return CouponConfiguration(
        tcTitle = tcTitle,
        tcDetail = tcDetail,
        title = title,
        promotionId = promotionId,
        couponImage = couponImage,
    )
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value: CouponConfiguration?): Unit {
    // Writing a null model needs this adapter wrapped by nullSafe(); a null property inside a
    // model is passed on to its own adapter instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tcTitle")
    nullableStringAdapter.toJson(writer, value.tcTitle)
    writer.name("tcDetail")
    nullableStringAdapter.toJson(writer, value.tcDetail)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("promotionId")
    nullableStringAdapter.toJson(writer, value.promotionId)
    writer.name("couponImage")
    nullableMediaAdapter.toJson(writer, value.couponImage)
    writer.endObject()
  }
}
