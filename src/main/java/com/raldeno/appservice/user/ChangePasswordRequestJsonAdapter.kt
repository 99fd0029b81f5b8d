/*
 * Converts ChangePasswordRequest to and from JSON for Moshi. fromJson reads members in any order,
 * uses the position of each name in options to choose a branch, keeps values in nullable locals,
 * and constructs the request only after endObject. username, oldPassword and newPassword must be
 * present and non-null; captcha is optional and left null when absent. toJson writes all four
 * fields in a fixed order.
 */
package com.raldeno.appservice.user

import com.raldeno.appservice.auth.Captcha
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ChangePasswordRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChangePasswordRequest>() {
  /**
   * The order of these names fixes the indexes 0 to 3 used by the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "oldPassword",
      "newPassword", "captcha")

  /**
   * This single adapter serves all three required string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  private val captchaAdapter: JsonAdapter<Captcha?> = moshi.adapter(Captcha::class.java,
      emptySet(), "captcha")

  public override fun fromJson(reader: JsonReader): ChangePasswordRequest {
    reader.beginObject()
    var username: String? = null
    var oldPassword: String? = null
    var newPassword: String? = null
    var captcha: Captcha? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required string throws at once, naming that field.
          username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
              "username", reader)
        }
        1 -> {
          oldPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldPassword",
              "oldPassword", reader)
        }
        2 -> {
          newPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPassword",
              "newPassword", reader)
        }
        3 -> {
          // A JSON null here gives a null captcha, the same as an absent one.
          captcha = captchaAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"username":"u","newPassword":"n"} reaches this point with oldPassword still
    // null, so missingProperty is thrown for oldPassword.
    return ChangePasswordRequest(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        oldPassword = oldPassword ?: throw Util.missingProperty("oldPassword", "oldPassword",
            reader),
        newPassword = newPassword ?: throw Util.missingProperty("newPassword", "newPassword",
            reader),
        captcha = captcha
    )
  }

  public override fun toJson(writer: JsonWriter, value: ChangePasswordRequest?) {
    if (value == null) {
      // Null values are rejected, so callers must wrap this adapter with nullSafe to write them.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("oldPassword")
    stringAdapter.toJson(writer, value.oldPassword)
    writer.name("newPassword")
    stringAdapter.toJson(writer, value.newPassword)
    writer.name("captcha")
    captchaAdapter.toJson(writer, value.captcha)
    writer.endObject()
  }

  /**
   * 43 is the exact length of "GeneratedJsonAdapter(ChangePasswordRequest)": 21 plus 21 plus 1.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ChangePasswordRequest").append(')')
  }
}
