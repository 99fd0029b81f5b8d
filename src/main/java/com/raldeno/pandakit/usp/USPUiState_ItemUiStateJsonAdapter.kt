/*
 * Converts USPUiState.ItemUiState to and from a JSON object with the keys iconUrl, title,
 * contentTitle and content, using Moshi. Reading matches each name against a prebuilt options
 * table and decodes values through two String adapters. It also records in a bit mask whether
 * contentTitle was present. That mask decides between calling the constructor directly and calling
 * the defaults constructor by reflection, which is looked up once and cached. Writing emits all
 * four keys in a fixed order.
 */
package com.raldeno.pandakit.usp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class USPUiState_ItemUiStateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<USPUiState.ItemUiState>() {
  /**
   * The order of names here fixes the indices that selectName returns and fromJson switches on: 0
   * iconUrl, 1 title, 2 contentTitle, 3 content.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iconUrl", "title", "contentTitle",
      "content")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "iconUrl")

  /**
   * This is built the same way as stringAdapter, but fromJson adds a null check after each read,
   * so an explicit JSON null for title or content throws at once.
   */
  private val requiredStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  @Volatile
  private var cachedConstructor: Constructor<USPUiState.ItemUiState>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("USPUiState.ItemUiState").append(')') }

  override fun fromJson(reader: JsonReader): USPUiState.ItemUiState {
    reader.beginObject()
    // Starts with every bit set; clearing bit 2 (0x4) records that contentTitle was read, so its
    // declared default must not be applied.
    var mask0 = -1
    var iconUrl: String? = null
    var title: String? = null
    var contentTitle: String? = null
    var content: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> iconUrl = stringAdapter.fromJson(reader)
        1 -> title = requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        2 -> {
          contentTitle = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> content = requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
      }
    }
    reader.endObject()
    // 0xfffffffb is -1 with only bit 2 cleared, so this holds exactly when contentTitle appeared.
    // For example, {"title":"a","content":"b"} leaves the mask at -1 and takes the reflective
    // path, where contentTitle gets its default.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return USPUiState.ItemUiState(
        iconUrl = iconUrl,
        title = title ?: throw Util.missingProperty("title", "title", reader),
        contentTitle = contentTitle,
        content = content ?: throw Util.missingProperty("content", "content", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes default masks and a DefaultConstructorMarker)
      val localConstructor: Constructor<USPUiState.ItemUiState> =
          this.cachedConstructor ?: USPUiState.ItemUiState::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // mask0 tells the defaults constructor which arguments to replace with their declared
      // defaults, and the trailing null fills the marker parameter.
      val `instance` = localConstructor.newInstance(
          iconUrl,
          title ?: throw Util.missingProperty("title", "title", reader),
          contentTitle,
          content ?: throw Util.missingProperty("content", "content", reader),
          mask0,
          null)
      return `instance`
    }
  }

  override fun toJson(writer: JsonWriter, value_: USPUiState.ItemUiState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nullable fields are written too, in the same order as the options table.
    writer.beginObject()
    writer.name("iconUrl")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.name("title")
    requiredStringAdapter.toJson(writer, value_.title)
    writer.name("contentTitle")
    stringAdapter.toJson(writer, value_.contentTitle)
    writer.name("content")
    requiredStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
