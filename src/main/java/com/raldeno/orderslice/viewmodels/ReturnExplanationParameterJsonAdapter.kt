/*
 * Converts ReturnExplanationParameter to and from a JSON object with the keys type, returnId and
 * isSF, using one Moshi adapter per property. While reading, it records in a bit mask which keys
 * appeared. When all three appear, the public constructor is called; otherwise the mask goes to
 * Kotlin's defaults constructor, so absent properties take their declared defaults. Writing always
 * emits all three keys in the same order.
 */
package com.raldeno.orderslice.viewmodels

import com.raldeno.orderslice.models.ReturnExplanationType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReturnExplanationParameterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReturnExplanationParameter>() {

  /**
   * The order of these names fixes the indices that selectName returns in fromJson: 0 for type, 1
   * for returnId, 2 for isSF.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "returnId", "isSF")

  private val typeAdapter: JsonAdapter<ReturnExplanationType> =
      moshi.adapter<ReturnExplanationType>(ReturnExplanationType::class.java, emptySet(), "type")

  private val returnIdAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "returnId")

  private val isSFAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isSF")

  @Volatile
  private var cachedConstructor: Constructor<ReturnExplanationParameter>? = null

  override fun fromJson(reader: JsonReader): ReturnExplanationParameter {
    var type: ReturnExplanationType? = null
    var returnId: String? = null
    var isSF: Boolean? = false
    // Every bit starts set, and each key read clears its own bit (type bit 0, returnId bit 1, isSF
    // bit 2), so a bit still set marks a key absent from the JSON.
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
          type = typeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          returnId = returnIdAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          isSF = isSFAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSF", "isSF", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // With all three keys seen, -1 minus bits 0 to 2 gives 0xfffffff8. For example, JSON holding
    // only type leaves the mask at 0xfffffffe, so this test fails and the reflective path runs.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are non-null, we can call the default constructor.
      return ReturnExplanationParameter(
          type = type as ReturnExplanationType,
          returnId = returnId,
          isSF = isSF!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
      val localConstructor: Constructor<ReturnExplanationParameter> = this.cachedConstructor ?:
          ReturnExplanationParameter::class.java.getDeclaredConstructor(ReturnExplanationType::class.java,
              String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // Set bits in mask0 make the constructor use the declared defaults for those positions and
      // ignore the local values passed, such as the initial false of isSF. The trailing null fills
      // the marker parameter.
      return localConstructor.newInstance(
          type,
          returnId,
          isSF,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReturnExplanationParameter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("returnId")
    returnIdAdapter.toJson(writer, value_.returnId)
    writer.name("isSF")
    isSFAdapter.toJson(writer, value_.isSF)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ReturnExplanationParameter").append(')') }
}
