/*
 * Converts OrderNpsExitAction to and from JSON objects with Moshi. fromJson reads known names in
 * any order, skips unknown ones, and records in a bit mask which properties with constructor
 * defaults were seen. It then calls either the primary constructor or a cached reflective defaults
 * constructor that fills in the unseen ones. toJson writes all six names in a fixed order.
 * Adapters for each type are looked up once when the adapter is built and are shared by both
 * directions.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OrderNpsExitActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderNpsExitAction>() {
  /**
   * Each name's position in this list is what selectName returns, so the when branches in fromJson
   * depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tid", "uniqueViewId", "val",
      "productId", "sourceId", "orderCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "tid")

  private val uniqueViewIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uniqueViewId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "val")

  /**
   * Looked up on first need and then reused; if two threads race, each may look it up, which only
   * repeats the same reflection.
   */
  @Volatile
  private var constructorRef: Constructor<OrderNpsExitAction>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("OrderNpsExitAction").append(')') }

  public override fun fromJson(reader: JsonReader): OrderNpsExitAction {
    // Placeholder only: if tid is absent, bit 0 stays set and the constructor default replaces
    // this 0.
    var tid: Int? = 0
    var uniqueViewId: String? = null
    var value: String? = null
    var productId: String? = null
    var sourceId: String? = null
    var orderCode: String? = null
    // All bits start set, and each property with a constructor default clears its own bit (0, 2,
    // 3, 4, 5) when read. uniqueViewId is bit 1, has no default and is never cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          tid = intAdapter.fromJson(reader)
          if (tid == null) {
            throw Util.unexpectedNull("tid", "tid", reader)
          }
          mask = mask and (1 shl 0).inv()
        }
        // An explicit JSON null fails here; an absent name is caught only after the loop.
        1 -> uniqueViewId = uniqueViewIdAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("uniqueViewId", "uniqueViewId", reader)
        2 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          productId = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          sourceId = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          orderCode = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 5).inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffc2 is -1 with bits 0, 2, 3, 4 and 5 cleared, so this matches only when all five
    // defaultable names were present and no default is needed.
    if (mask == 0xffffffc2.toInt()) {
      return OrderNpsExitAction(
        tid = tid!!,
        uniqueViewId = uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId",
            reader),
        `val` = value,
        productId = productId,
        sourceId = sourceId,
        orderCode = orderCode,
      )
    }
    // The extra Int and marker parameters belong to the Kotlin defaults constructor, and each set
    // mask bit makes it use that parameter's default. For example, JSON with only uniqueViewId
    // leaves the mask at -1, so tid becomes ORDER_NPS_EXIT.tid and the four strings become null.
    val localConstructorRef = this.constructorRef ?: OrderNpsExitAction::class.java.getDeclaredConstructor(
        Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructorRef.newInstance(
        tid,
        uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId", reader),
        value,
        productId,
        sourceId,
        orderCode,
        mask,
        null
    )
  }

  /**
   * Writes every property, null strings included, in the same order as options; whether null
   * entries appear in the output depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: OrderNpsExitAction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tid")
    intAdapter.toJson(writer, value_.tid)
    writer.name("uniqueViewId")
    uniqueViewIdAdapter.toJson(writer, value_.uniqueViewId)
    writer.name("val")
    nullableStringAdapter.toJson(writer, value_.`val`)
    writer.name("productId")
    nullableStringAdapter.toJson(writer,
    value_.productId)
    writer.name("sourceId")
    nullableStringAdapter.toJson(writer,
    value_.sourceId)
    writer.name("orderCode")
    nullableStringAdapter.toJson(writer,
    value_.orderCode)
    writer.endObject()
  }
}
