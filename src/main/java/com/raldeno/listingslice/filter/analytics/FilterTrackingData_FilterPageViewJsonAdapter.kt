/*
 * Converts FilterPageView to and from JSON. Reading gathers each known key into a local and
 * records in a bit mask which defaulted constructor arguments appeared. It then either calls the
 * constructor directly or calls a defaults constructor that is found by reflection once and
 * cached. Seven further properties are not constructor parameters, so they are assigned
 * afterwards, and only when their key was present. Writing emits all thirteen keys in a fixed
 * order.
 */
package com.raldeno.listingslice.filter.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilterTrackingData_FilterPageViewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FilterTrackingData.FilterPageView>() {
  /**
   * Each name's position here is the index that selectName returns below, so reordering names
   * means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("viewType", "viewSubType",
      "uniqueViewId", "filterType", "filtersApplied", "viewCurrency", "exitInteraction",
      "itemPriceList", "itemSalePriceList", "itemStockList", "itemStoreList", "priceType",
      "skuItemList")

  /**
   * Used for the fields that have no null; the elvis at each read turns a null result into an
   * unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "viewType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "viewSubType")

  @Volatile
  private var cachedConstructor: Constructor<FilterTrackingData.FilterPageView>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("FilterTrackingData.FilterPageView").append(')')
  }

  override fun fromJson(reader: JsonReader): FilterTrackingData.FilterPageView {
    reader.beginObject()
    // Starts with every bit set, and each defaulted argument that is read clears its own bit: 0
    // viewType, 1 viewSubType, 3 filterType, 4 filtersApplied, 5 viewCurrency. uniqueViewId, at
    // position 2, has no default and never clears a bit.
    var mask = -1
    var viewType: String? = null
    var viewSubType: String? = null
    var uniqueViewId: String? = null
    var filterType: String? = null
    var filtersApplied: String? = null
    var viewCurrency: String? = null
    var exitInteraction: String? = null
    // Each Set flag tells an absent key apart from one given as explicit null, so an absent key
    // leaves that property untouched after construction.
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
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped by both name and value, so extra fields in the input don't
          // make the read fail.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          viewType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewType",
              "viewType", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null still clears bit 1, so the result keeps null instead of the
          // "Listing Refine" default.
          viewSubType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        // Clears no mask bit. A JSON null throws here, and a missing key throws missingProperty
        // when the object is built.
        2 -> uniqueViewId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uniqueViewId",
            "uniqueViewId", reader)
        3 -> {
          filterType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          filtersApplied = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          viewCurrency = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          exitInteraction = nullableStringAdapter.fromJson(reader)
          exitInteractionSet = true
        }
        7 -> {
          itemPriceList = nullableStringAdapter.fromJson(reader)
          itemPriceListSet = true
        }
        8 -> {
          itemSalePriceList = nullableStringAdapter.fromJson(reader)
          itemSalePriceListSet = true
        }
        9 -> {
          itemStockList = nullableStringAdapter.fromJson(reader)
          itemStockListSet = true
        }
        10 -> {
          itemStoreList = nullableStringAdapter.fromJson(reader)
          itemStoreListSet = true
        }
        11 -> {
          priceType = nullableStringAdapter.fromJson(reader)
          priceTypeSet = true
        }
        12 -> {
          skuItemList = nullableStringAdapter.fromJson(reader)
          skuItemListSet = true
        }
      }
    }
    reader.endObject()
    // 0xffffffc4 is the mask with bits 0, 1, 3, 4 and 5 cleared, so this branch runs only when all
    // five defaulted keys were read. For example, input with only viewType and uniqueViewId leaves
    // the mask at 0xfffffffe, so the else branch fills viewSubType, filterType, filtersApplied and
    // viewCurrency from their defaults.
    val localResult = if (mask == 0xffffffc4.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      FilterTrackingData.FilterPageView(
          viewType = viewType as String,
          viewSubType = viewSubType,
          uniqueViewId = uniqueViewId ?: throw Util.missingProperty("uniqueViewId",
              "uniqueViewId", reader),
          filterType = filterType,
          filtersApplied = filtersApplied,
          viewCurrency = viewCurrency
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.cachedConstructor ?:
          FilterTrackingData.FilterPageView::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // The mask and a null marker follow the six arguments. Each argument whose bit is still set
      // is replaced by its default, so the null locals passed in those places have no effect.
      localConstructor.newInstance(
          viewType,
          viewSubType,
          uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId", reader),
          filterType,
          filtersApplied,
          viewCurrency,
          mask,
          null
      )
    }
    // These are assigned only after construction because they aren't constructor parameters; with
    // no key, the instance keeps the value it started with.
    if (exitInteractionSet) localResult.exitInteraction = exitInteraction
    if (itemPriceListSet) localResult.itemPriceList = itemPriceList
    if (itemSalePriceListSet) localResult.itemSalePriceList = itemSalePriceList
    if (itemStockListSet) localResult.itemStockList = itemStockList
    if (itemStoreListSet) localResult.itemStoreList = itemStoreList
    if (priceTypeSet) localResult.priceType = priceType
    if (skuItemListSet) localResult.skuItemList = skuItemList
    return localResult
  }

  override fun toJson(writer: JsonWriter, value: FilterTrackingData.FilterPageView?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every property in the same order as the options list; whether a null value appears
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("viewType")
    stringAdapter.toJson(writer, value.viewType)
    writer.name("viewSubType")
    nullableStringAdapter.toJson(writer, value.viewSubType)
    writer.name("uniqueViewId")
    stringAdapter.toJson(writer, value.uniqueViewId)
    writer.name("filterType")
    nullableStringAdapter.toJson(writer, value.filterType)
    writer.name("filtersApplied")
    nullableStringAdapter.toJson(writer, value.filtersApplied)
    writer.name("viewCurrency")
    nullableStringAdapter.toJson(writer, value.viewCurrency)
    writer.name("exitInteraction")
    nullableStringAdapter.toJson(writer, value.exitInteraction)
    writer.name("itemPriceList")
    nullableStringAdapter.toJson(writer, value.itemPriceList)
    writer.name("itemSalePriceList")
    nullableStringAdapter.toJson(writer, value.itemSalePriceList)
    writer.name("itemStockList")
    nullableStringAdapter.toJson(writer, value.itemStockList)
    writer.name("itemStoreList")
    nullableStringAdapter.toJson(writer, value.itemStoreList)
    writer.name("priceType")
    nullableStringAdapter.toJson(writer, value.priceType)
    writer.name("skuItemList")
    nullableStringAdapter.toJson(writer, value.skuItemList)
    writer.endObject()
  }
}
