/*
 * Converts size guide page views to and from JSON objects. fromJson matches each key by its index
 * in the option list and holds constructor arguments in locals. It notes which defaultable
 * arguments arrived by clearing bits in a mask, and gives the inherited properties a separate
 * "set" flag each. After the object closes, it calls the plain constructor when every defaultable
 * argument was present; otherwise it uses a reflective defaults constructor that is cached across
 * calls. It then assigns the flagged properties. toJson writes all thirteen names in a fixed
 * order.
 */
package com.raldeno.pandakit.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SizeGuideTrackable_SizeGuidePageViewJsonAdapter(moshi: Moshi) :
  JsonAdapter<SizeGuideTrackable.SizeGuidePageView>() {
  /**
   * selectName returns a position in this list, and that position is the branch number in
   * fromJson, so any reordering must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uniqueViewId", "categoryIdList",
      "productId", "viewCurrency", "exitInteraction", "itemPriceList", "itemSalePriceList",
      "itemStockList", "itemStoreList", "priceType", "skuItemList", "viewSubType", "viewType")

  /**
   * Shared by uniqueViewId, viewCurrency and viewType; a JSON null read through it is turned into
   * an error by the null checks below.
   */
  private val uniqueViewIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uniqueViewId")

  /**
   * Used for every nullable field, where a JSON null is simply stored as null.
   */
  private val categoryIdListAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "categoryIdList")

  /**
   * Volatile so a constructor found on one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorCache: Constructor<SizeGuideTrackable.SizeGuidePageView>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"SizeGuideTrackable.SizeGuidePageView"})"

  override fun fromJson(reader: JsonReader): SizeGuideTrackable.SizeGuidePageView {
    var uniqueViewId: String? = null
    var viewCurrency: String? = null
    var viewType: String? = null
    var exitInteraction: String? = null
    var exitInteractionSet: Boolean = false
    var itemPriceList: String? = null
    var itemPriceListSet: Boolean = false
    var itemSalePriceList: String? = null
    var itemSalePriceListSet: Boolean = false
    var itemStockList: String? = null
    var itemStockListSet: Boolean = false
    var itemStoreList: String? = null
    var itemStoreListSet: Boolean = false
    var priceType: String? = null
    var priceTypeSet: Boolean = false
    var skuItemList: String? = null
    var skuItemListSet: Boolean = false
    var viewSubType: String? = null
    var viewSubTypeSet: Boolean = false
    reader.beginObject()
    // Starts with all bits set. Bits 1, 2 and 3 are cleared when categoryIdList, productId and
    // viewCurrency are read, matching their constructor positions; uniqueViewId at bit 0 has no
    // default and is never cleared.
    var mask0 = -1
    var categoryIdList: String? = null
    var productId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a required field fails at once, naming its path, instead of falling
        // through to construction.
        0 -> uniqueViewId = uniqueViewIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("uniqueViewId", "uniqueViewId", reader)
        1 -> {
          categoryIdList = categoryIdListAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          productId = categoryIdListAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          viewCurrency = uniqueViewIdAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("viewCurrency", "viewCurrency", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          exitInteraction = categoryIdListAdapter.fromJson(reader)
          // The flag separates an explicit null from an absent key, so an absent key leaves the
          // PageView's own value untouched.
          exitInteractionSet = true
        }
        5 -> {
          itemPriceList = categoryIdListAdapter.fromJson(reader)
          itemPriceListSet = true
        }
        6 -> {
          itemSalePriceList = categoryIdListAdapter.fromJson(reader)
          itemSalePriceListSet = true
        }
        7 -> {
          itemStockList = categoryIdListAdapter.fromJson(reader)
          itemStockListSet = true
        }
        8 -> {
          itemStoreList = categoryIdListAdapter.fromJson(reader)
          itemStoreListSet = true
        }
        9 -> {
          priceType = categoryIdListAdapter.fromJson(reader)
          priceTypeSet = true
        }
        10 -> {
          skuItemList = categoryIdListAdapter.fromJson(reader)
          skuItemListSet = true
        }
        11 -> {
          viewSubType = categoryIdListAdapter.fromJson(reader)
          viewSubTypeSet = true
        }
        // No flag is needed here because a null is rejected, so a non-null local means the key was
        // present.
        12 -> viewType = uniqueViewIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("viewType", "viewType", reader)
      }
    }
    reader.endObject()
    // 0xfffffff1 means bits 1 to 3 are all cleared. Example: a body with only uniqueViewId and
    // productId clears just bit 2, leaving 0xfffffffb, so the reflective branch runs.
    if (mask0 == 0xfffffff1.toInt()) {
      return SizeGuideTrackable.SizeGuidePageView(uniqueViewId = uniqueViewId ?: throw
          Util.missingProperty("uniqueViewId", "uniqueViewId", reader), categoryIdList =
          categoryIdList, productId = productId, viewCurrency = viewCurrency as String).apply {
            if (exitInteractionSet) this.exitInteraction = exitInteraction
            if (itemPriceListSet) this.itemPriceList = itemPriceList
            if (itemSalePriceListSet) this.itemSalePriceList = itemSalePriceList
            if (itemStockListSet) this.itemStockList = itemStockList
            if (itemStoreListSet) this.itemStoreList = itemStoreList
            if (priceTypeSet) this.priceType = priceType
            if (skuItemListSet) this.skuItemList = skuItemList
            if (viewSubTypeSet) this.viewSubType = viewSubType
            // An absent viewType keeps the value the PageView constructor set.
            this.viewType = viewType ?: this.viewType
          }
    } else {
      // Kotlin's defaults constructor takes the four arguments, the mask and a marker; each
      // still-set bit makes it use the declared default, such as the jurisdiction currency for a
      // missing viewCurrency.
      val localConstructor: Constructor<SizeGuideTrackable.SizeGuidePageView> =
          this.constructorCache ?: SizeGuideTrackable.SizeGuidePageView::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // A missing uniqueViewId throws here, before any reflective call; null fills the marker
      // slot.
      return localConstructor.newInstance(uniqueViewId ?: throw
          Util.missingProperty("uniqueViewId", "uniqueViewId", reader), categoryIdList, productId,
          viewCurrency, mask0, null).apply {
            if (exitInteractionSet) this.exitInteraction = exitInteraction
            if (itemPriceListSet) this.itemPriceList = itemPriceList
            if (itemSalePriceListSet) this.itemSalePriceList = itemSalePriceList
            if (itemStockListSet) this.itemStockList = itemStockList
            if (itemStoreListSet) this.itemStoreList = itemStoreList
            if (priceTypeSet) this.priceType = priceType
            if (skuItemListSet) this.skuItemList = skuItemList
            if (viewSubTypeSet) this.viewSubType = viewSubType
            this.viewType = viewType ?: this.viewType
          }
    }
  }

  override fun toJson(writer: JsonWriter, value_: SizeGuideTrackable.SizeGuidePageView?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    // Values come from the view itself, including inherited PageView properties, and the order is
    // independent of the options list.
    writer.beginObject()
    writer.name("uniqueViewId")
    uniqueViewIdAdapter.toJson(writer, value_.uniqueViewId)
    writer.name("categoryIdList")
    categoryIdListAdapter.toJson(writer, value_.categoryIdList)
    writer.name("productId")
    categoryIdListAdapter.toJson(writer, value_.productId)
    writer.name("viewCurrency")
    uniqueViewIdAdapter.toJson(writer, value_.viewCurrency)
    writer.name("exitInteraction")
    categoryIdListAdapter.toJson(writer, value_.exitInteraction)
    writer.name("itemPriceList")
    categoryIdListAdapter.toJson(writer, value_.itemPriceList)
    writer.name("itemSalePriceList")
    categoryIdListAdapter.toJson(writer, value_.itemSalePriceList)
    writer.name("itemStockList")
    categoryIdListAdapter.toJson(writer, value_.itemStockList)
    writer.name("itemStoreList")
    categoryIdListAdapter.toJson(writer, value_.itemStoreList)
    writer.name("priceType")
    categoryIdListAdapter.toJson(writer, value_.priceType)
    writer.name("skuItemList")
    categoryIdListAdapter.toJson(writer, value_.skuItemList)
    writer.name("viewSubType")
    categoryIdListAdapter.toJson(writer, value_.viewSubType)
    writer.name("viewType")
    // viewType goes through the non-null adapter, matching how fromJson rejects a null for it.
    uniqueViewIdAdapter.toJson(writer, value_.viewType)
    writer.endObject()
  }
}
