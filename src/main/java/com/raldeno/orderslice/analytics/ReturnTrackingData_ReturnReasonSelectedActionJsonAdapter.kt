/*
 * Converts ReturnTrackingData.ReturnReasonSelectedAction to and from a JSON object with Moshi.
 * fromJson reads four keys, requires uniqueViewId, and tracks the defaulted parameters tid, val
 * and productid in a bit mask. The mask then picks either a direct constructor call or the
 * reflective defaults constructor cached in constructorRef. toJson writes the same four keys back
 * in options order.
 */
package com.raldeno.orderslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReturnTrackingData_ReturnReasonSelectedActionJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReturnTrackingData.ReturnReasonSelectedAction>() {

  /**
   * The key "val" is a Kotlin keyword, so it is read into value_ and passed as the backticked
   * `val` parameter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tid", "uniqueViewId", "val",
      "productid")

  private val tidAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "tid")

  private val uniqueViewIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "uniqueViewId")

  private val valAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "val")

  @Volatile
  private var constructorRef: Constructor<ReturnTrackingData.ReturnReasonSelectedAction>? = null

  override fun fromJson(reader: JsonReader): ReturnTrackingData.ReturnReasonSelectedAction {
    // Starts at 0 only so that an int can be passed reflectively when tid is absent; the set mask
    // bit makes the constructor use its own default instead.
    var tid: Int? = 0
    var uniqueViewId: String? = null
    var value_: String? = null
    var productid: String? = null
    // Bits: tid 0, val 2, productid 3. uniqueViewId has no bit because it has no default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tid = tidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tid", "tid", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        // A JSON null is rejected here; a missing key is rejected only after endObject.
        1 -> uniqueViewId = uniqueViewIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("uniqueViewId", "uniqueViewId", reader)
        2 -> {
          // An explicit null clears the bit, so null overrides the declared default.
          value_ = valAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          productid = valAdapter.fromJson(reader)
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
    val result: ReturnTrackingData.ReturnReasonSelectedAction
    // Every defaulted constructor parameter was present, so the constructor can be called directly.
    if (mask == 0xfffffff2.toInt()) {
      // The tid!! in the call below cannot fail on this path, since bit 0 is cleared only after a
      // non-null Int is read.
      @Suppress("UNCHECKED_CAST")
      result = ReturnTrackingData.ReturnReasonSelectedAction(
          tid = tid!!,
          uniqueViewId = uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId",
              reader),
          `val` = value_,
          productid = productid)
    } else {
      // The int parameter types use Integer.TYPE so that the lookup matches primitive int, not
      // boxed Integer.
      @Suppress("DEPRECATION")
      val localConstructor = constructorRef
          ?: ReturnTrackingData.ReturnReasonSelectedAction::class.java.getDeclaredConstructor(
              Integer.TYPE, String::class.java, String::class.java, String::class.java,
              Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The boxed tid is unboxed by reflection into the primitive parameter.
      result = localConstructor.newInstance(
          tid,
          uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId", reader),
          value_,
          productid,
          mask,
          null)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ReturnTrackingData.ReturnReasonSelectedAction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tid")
    tidAdapter.toJson(writer, value_.tid)
    writer.name("uniqueViewId")
    uniqueViewIdAdapter.toJson(writer, value_.uniqueViewId)
    writer.name("val")
    // A null val or productid is written or omitted according to the writer's serializeNulls
    // setting.
    valAdapter.toJson(writer, value_.`val`)
    writer.name("productid")
    valAdapter.toJson(writer, value_.productid)
    writer.endObject()
  }

  /**
   * The capacity hint only presizes the builder and does not limit the text.
   */
  override fun toString(): String = buildString(67) {
    append("GeneratedJsonAdapter(").append("ReturnTrackingData.ReturnReasonSelectedAction").append(
        ')')
  }
}
