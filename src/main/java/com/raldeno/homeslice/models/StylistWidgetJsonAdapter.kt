/*
 * Converts StylistWidget to and from JSON with Moshi by matching each object key against a fixed
 * name table and handing each value to an adapter for its type. Reading fills eight nullable
 * locals and builds the widget once the object ends, while writing emits the same eight keys in
 * the same order.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType
import com.raldeno.pandakit.content.models.BWMedia
import com.raldeno.pandakit.recommendation.ProductDetail
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StylistWidgetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StylistWidget>() {
  /**
   * The position of each name here is the index selectName returns, so the table must stay in step
   * with the branches in fromJson: "title" is 0 and "gender" is 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "deepLink",
      "contentTitle", "contentSubTitle", "productIds", "media", "items", "gender")

  /**
   * One string adapter serves all five string fields, not only title.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val mediaAdapter: JsonAdapter<BWMedia?> = moshi.adapter(BWMedia::class.java, emptySet(),
      "media")

  /**
   * Built for the generic type List<ProductDetail>, since a raw List class would lose the element
   * type.
   */
  private val itemsAdapter: JsonAdapter<List<ProductDetail>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductDetail::class.java),
      emptySet(), "items")

  private val genderTypeAdapter: JsonAdapter<GenderType?> = moshi.adapter(GenderType::class.java,
      emptySet(), "gender")

  /**
   * A key absent from the JSON leaves its field null, and a repeated key overwrites the earlier
   * value, so the last one wins.
   */
  override fun fromJson(reader: JsonReader): StylistWidget {
    reader.beginObject()
    var title: String? = null
    var deepLink: String? = null
    var contentTitle: String? = null
    var contentSubTitle: String? = null
    var productIds: String? = null
    var media: BWMedia? = null
    var items: List<ProductDetail>? = null
    var gender: GenderType? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        1 -> deepLink = stringAdapter.fromJson(reader)
        2 -> contentTitle = stringAdapter.fromJson(reader)
        3 -> contentSubTitle = stringAdapter.fromJson(reader)
        4 -> productIds = stringAdapter.fromJson(reader)
        5 -> media = mediaAdapter.fromJson(reader)
        6 -> items = itemsAdapter.fromJson(reader)
        7 -> gender = genderTypeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value too, nested objects and arrays included, leaves the reader at the
          // next name so the loop can go on.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StylistWidget(
        title = title,
        deepLink = deepLink,
        contentTitle = contentTitle,
        contentSubTitle = contentSubTitle,
        productIds = productIds,
        media = media,
        items = items,
        gender = gender
    )
  }

  override fun toJson(writer: JsonWriter, value: StylistWidget?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("deepLink")
    stringAdapter.toJson(writer, value.deepLink)
    writer.name("contentTitle")
    stringAdapter.toJson(writer, value.contentTitle)
    writer.name("contentSubTitle")
    stringAdapter.toJson(writer, value.contentSubTitle)
    writer.name("productIds")
    stringAdapter.toJson(writer, value.productIds)
    writer.name("media")
    mediaAdapter.toJson(writer, value.media)
    writer.name("items")
    itemsAdapter.toJson(writer, value.items)
    writer.name("gender")
    genderTypeAdapter.toJson(writer, value.gender)
    writer.endObject()
  }

  /**
   * The capacity 35 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 13 for
   * "StylistWidget" and 1 for ")".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StylistWidget").append(')') }
}
