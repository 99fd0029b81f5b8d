/*
 * Converts ReturnTrackingData.ReturnPageView to and from a JSON object with Moshi. fromJson
 * matches each key by its index in options and gathers five constructor arguments and seven
 * properties that are assigned after construction. An int mask records which defaulted constructor
 * arguments were seen, and it decides between calling the constructor directly and calling the
 * reflective defaults constructor, which is cached in constructorRef. toJson writes all twelve
 * keys in a fixed order using the two String adapters.
 */
package com.raldeno.orderslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReturnTrackingData_ReturnPageViewJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReturnTrackingData.ReturnPageView>() {

  /**
   * The order here fixes the indexes that selectName returns in fromJson, so adding or reordering
   * a key means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("viewType", "viewSubType",
      "uniqueViewId", "viewCurrency", "lineItems", "exitInteraction", "itemPriceList",
      "itemSalePriceList", "itemStockList", "itemStoreList", "priceType", "skuItemList")

  /**
   * Non-null String adapter, also reused for uniqueViewId; a JSON null for either key throws
   * instead of yielding null.
   */
  private val viewTypeAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "viewType")

  /**
   * Nullable String adapter shared by every optional key, so an explicit JSON null is read as null
   * rather than rejected.
   */
  private val viewSubTypeAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "viewSubType")

  /**
   * Holds the defaults constructor after its first reflective lookup. Concurrent first calls may
   * each look it up, and the last store is kept.
   */
  @Volatile
  private var constructorRef: Constructor<ReturnTrackingData.ReturnPageView>? = null

  override fun fromJson(reader: JsonReader): ReturnTrackingData.ReturnPageView {
    var viewType: String? = null
    var viewSubType: String? = null
    var uniqueViewId: String? = null
    var viewCurrency: String? = null
    var lineItems: String? = null
    var exitInteraction: String? = null
    var exitInteractionSet = false
    var itemPriceList: String? = null
    var itemPriceListSet = false
    var itemSalePriceList: String? = null
    var itemSalePriceListSet = false
    var itemStockList: String? = null
    var itemStockListSet = false
    var itemStoreList: String? = null
    var itemStoreListSet = false
    var priceType: String? = null
    var priceTypeSet = false
    var skuItemList: String? = null
    var skuItemListSet = false
    // Starts with every bit set; each defaulted constructor parameter that is read clears its bit
    // (viewType 0, viewSubType 1, viewCurrency 3, lineItems 4).
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for a key not in options. A repeated key is read again and the later value
      // wins.
      when (reader.selectName(options)) {
        0 -> {
          viewType = viewTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewType",
              "viewType", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          viewSubType = viewSubTypeAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // Required and without a default, so no mask bit is cleared; its absence is caught only
          // after the object ends.
          uniqueViewId = viewTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uniqueViewId",
              "uniqueViewId", reader)
        }
        3 -> {
          // Clearing the bit even when the value is null means an explicit null replaces the
          // declared default.
          viewCurrency = viewSubTypeAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          lineItems = viewSubTypeAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          exitInteraction = viewSubTypeAdapter.fromJson(reader)
          // The flag records that the key was present, so a JSON null still overwrites the
          // property's initial value later.
          exitInteractionSet = true
        }
        6 -> {
          itemPriceList = viewSubTypeAdapter.fromJson(reader)
          itemPriceListSet = true
        }
        7 -> {
          itemSalePriceList = viewSubTypeAdapter.fromJson(reader)
          itemSalePriceListSet = true
        }
        8 -> {
          itemStockList = viewSubTypeAdapter.fromJson(reader)
          itemStockListSet = true
        }
        9 -> {
          itemStoreList = viewSubTypeAdapter.fromJson(reader)
          itemStoreListSet = true
        }
        10 -> {
          priceType = viewSubTypeAdapter.fromJson(reader)
          priceTypeSet = true
        }
        11 -> {
          skuItemList = viewSubTypeAdapter.fromJson(reader)
          skuItemListSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: the name is consumed first, then its whole value, including
          // nested objects.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: ReturnTrackingData.ReturnPageView
    // Every defaulted constructor parameter was present, so the constructor can be called directly.
    if (mask == 0xffffffe4.toInt()) {
      // viewType cannot be null here, because bit 0 is cleared only after a non-null read.
      @Suppress("UNCHECKED_CAST")
      result = ReturnTrackingData.ReturnPageView(
          viewType = viewType as String,
          viewSubType = viewSubType,
          uniqueViewId = uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId",
              reader),
          viewCurrency = viewCurrency,
          lineItems = lineItems)
    } else {
      // The parameter list is the five Strings, then the int mask, then the marker; it must match
      // the class's defaults constructor or the lookup throws.
      @Suppress("DEPRECATION")
      val localConstructor = constructorRef
          ?: ReturnTrackingData.ReturnPageView::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
          }
      // Each set bit in mask makes the constructor use that parameter's declared default and
      // ignore the null passed for it.
      result = localConstructor.newInstance(
          viewType,
          viewSubType,
          uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId", reader),
          viewCurrency,
          lineItems,
          mask,
          null)
    }
    // Properties outside the constructor are only assigned when their key was present.
    if (exitInteractionSet) {
      result.exitInteraction = exitInteraction
    }
    if (itemPriceListSet) {
      result.itemPriceList = itemPriceList
    }
    if (itemSalePriceListSet) {
      result.itemSalePriceList = itemSalePriceList
    }
    if (itemStockListSet) {
      result.itemStockList = itemStockList
    }
    if (itemStoreListSet) {
      result.itemStoreList = itemStoreList
    }
    if (priceTypeSet) {
      result.priceType = priceType
    }
    if (skuItemListSet) {
      result.skuItemList = skuItemList
    }
    // Properties whose flags are false keep whatever value the constructor gave them.
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ReturnTrackingData.ReturnPageView?) {
    if (value_ == null) {
      // The adapter rejects a null object; callers that need null must wrap it with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("viewType")
    // Nulls from the nullable properties are written or dropped according to the writer's
    // serializeNulls setting.
    viewTypeAdapter.toJson(writer, value_.viewType)
    writer.name("viewSubType")
    viewSubTypeAdapter.toJson(writer, value_.viewSubType)
    writer.name("uniqueViewId")
    viewTypeAdapter.toJson(writer, value_.uniqueViewId)
    writer.name("viewCurrency")
    viewSubTypeAdapter.toJson(writer, value_.viewCurrency)
    writer.name("lineItems")
    viewSubTypeAdapter.toJson(writer, value_.lineItems)
    writer.name("exitInteraction")
    viewSubTypeAdapter.toJson(writer, value_.exitInteraction)
    writer.name("itemPriceList")
    viewSubTypeAdapter.toJson(writer, value_.itemPriceList)
    writer.name("itemSalePriceList")
    viewSubTypeAdapter.toJson(writer, value_.itemSalePriceList)
    writer.name("itemStockList")
    viewSubTypeAdapter.toJson(writer, value_.itemStockList)
    writer.name("itemStoreList")
    viewSubTypeAdapter.toJson(writer, value_.itemStoreList)
    writer.name("priceType")
    viewSubTypeAdapter.toJson(writer, value_.priceType)
    writer.name("skuItemList")
    viewSubTypeAdapter.toJson(writer, value_.skuItemList)
    writer.endObject()
  }

  /**
   * The capacity hint only presizes the builder and does not limit the text.
   */
  override fun toString(): String = buildString(55) {
    append("GeneratedJsonAdapter(").append("ReturnTrackingData.ReturnPageView").append(')')
  }
}
