/*
 * Converts MiniProgramShare to and from JSON with Moshi. fromJson reads the seven known names in
 * any order and skips all others. It builds the object through a reflected defaults-aware
 * constructor that takes userName, path and fallbackUrl, then assigns the other four properties
 * afterwards. toJson writes all seven names in a fixed order. The constructor lookup is cached in
 * constructorRef and shared across calls.
 */
package com.raldeno.socialsdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [MiniProgramShare].
 */
class MiniProgramShareJsonAdapter(moshi: Moshi) :
    JsonAdapter<MiniProgramShare>() {

  /**
   * Each name's position here is the index selectName returns, so the when branches in fromJson
   * must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userName",
      "path", "fallbackUrl", "description", "scene", "thumbnailUrl", "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "path")

  private val socialSceneAdapter: JsonAdapter<SocialScene> =
      moshi.adapter(SocialScene::class.java, emptySet(), "scene")

  /**
   * Looked up once, on the first read. Concurrent first reads may each look it up and store it,
   * and either result works.
   */
  @Volatile
  private var constructorRef: Constructor<MiniProgramShare>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MiniProgramShare)"

  override fun fromJson(reader: JsonReader): MiniProgramShare {
    var userName: String? = null
    var path: String? = null
    var fallbackUrl: String? = null
    var description: String? = null
    var scene: SocialScene? = null
    var thumbnailUrl: String? = null
    var title: String? = null
    // Every bit starts set, which means "use the constructor's default"; only bit 0, for userName,
    // is ever cleared. If userName is absent, the mask stays -1 and the default value is used. If
    // it is present, even as JSON null, the mask becomes -2 and the read value is passed.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          userName = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1.inv() shl 0)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          path = stringAdapter.fromJson(reader)
          // An explicit JSON null for a non-null property fails here. An absent property is caught
          // later or left to its default.
          if (path == null) {
            throw Util.unexpectedNull("path", "path", reader)
          }
        }
        2 -> {
          fallbackUrl = stringAdapter.fromJson(reader)
          if (fallbackUrl == null) {
            throw Util.unexpectedNull("fallbackUrl", "fallbackUrl", reader)
          }
        }
        3 -> {
          description = stringAdapter.fromJson(reader)
          if (description == null) {
            throw Util.unexpectedNull("description", "description", reader)
          }
        }
        4 -> {
          scene = socialSceneAdapter.fromJson(reader)
          if (scene == null) {
            throw Util.unexpectedNull("scene", "scene", reader)
          }
        }
        5 -> {
          thumbnailUrl = stringAdapter.fromJson(reader)
          if (thumbnailUrl == null) {
            throw Util.unexpectedNull("thumbnailUrl", "thumbnailUrl", reader)
          }
        }
        6 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
      }
    }
    reader.endObject()
    // The constructor signature is the three strings, the Int mask and the marker; the marker
    // argument is passed as null.
    val localConstructor: Constructor<MiniProgramShare> = constructorRef ?:
        MiniProgramShare::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    val result = localConstructor.newInstance(
        userName,
        path ?: throw Util.missingProperty("path", "path", reader),
        fallbackUrl ?: throw Util.missingProperty("fallbackUrl", "fallbackUrl", reader),
        mask0,
        null
    )
    // These four are not constructor parameters, so an absent name keeps whatever value the new
    // object already holds.
    result.description = description ?: result.description
    result.scene = scene ?: result.scene
    result.thumbnailUrl = thumbnailUrl ?: result.thumbnailUrl
    result.title = title ?: result.title
    return result
  }

  override fun toJson(writer: JsonWriter, value: MiniProgramShare?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userName")
    // Only userName may be written as null; the other six go through non-null adapters.
    nullableStringAdapter.toJson(writer, value.userName)
    writer.name("path")
    stringAdapter.toJson(writer, value.path)
    writer.name("fallbackUrl")
    stringAdapter.toJson(writer, value.fallbackUrl)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("scene")
    socialSceneAdapter.toJson(writer, value.scene)
    writer.name("thumbnailUrl")
    stringAdapter.toJson(writer, value.thumbnailUrl)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
