/*
 * Converts ListingTrackingData.ListingPageView to and from JSON through Moshi. fromJson reads each
 * known key into a local variable and tracks two kinds of presence. A bit mask covers the six
 * constructor arguments that have defaults, and boolean flags cover the seven properties that are
 * assigned after construction. When all six defaulted arguments are present it calls the
 * constructor directly. Otherwise it calls a reflectively found constructor that fills in defaults
 * from the mask. In both paths the flagged properties are copied onto the new object afterwards.
 * toJson writes all fourteen keys in one fixed order.
 */
package com.raldeno.discoveryslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ListingTrackingData_ListingPageViewJsonAdapter(moshi: Moshi) :
    JsonAdapter<ListingTrackingData.ListingPageView>() {
    /**
     * Prints the adapter name with the target type; 57 is only the initial capacity of the
     * builder.
     */
    public override fun toString(): String = buildString(57) { append("GeneratedJsonAdapter(").
    append("ListingTrackingData.ListingPageView").append(')') }

    /**
     * selectName returns the index of a key in this list, and the when branches in fromJson rely
     * on that position, so reordering these names changes which field each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("viewType",
        "viewSubType", "uniqueViewId", "pageId", "pageName", "categoryName", "tagList",
        "exitInteraction", "itemPriceList", "itemSalePriceList", "itemStockList", "itemStoreList",
        "priceType", "skuItemList")

    /**
     * Used for the two keys that must not be null; a JSON null read through it is turned into an
     * error by the caller.
     */
    private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "viewType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "viewSubType")

    /**
     * Holds the reflective constructor after its first lookup so later reads skip
     * getDeclaredConstructor; if two threads miss the cache at once, each does the lookup and the
     * last write is kept.
     */
    @Volatile
    private var cachedConstructor: Constructor<ListingTrackingData.ListingPageView>? = null

    public override fun fromJson(reader: JsonReader): ListingTrackingData.ListingPageView {
        // Every bit starts set, and bit i stands for constructor parameter i. Clearing a bit
        // records that the value came from JSON; a bit still set tells the reflective constructor
        // to use that parameter's default.
        var mask0 = -1
        var viewType: String? = null
        var viewSubType: String? = null
        var uniqueViewId: String? = null
        var pageId: String? = null
        var pageName: String? = null
        var categoryName: String? = null
        var tagList: String? = null
        var exitInteraction: String? = null
        var itemPriceList: String? = null
        var itemSalePriceList: String? = null
        var itemStockList: String? = null
        var itemStoreList: String? = null
        var priceType: String? = null
        var skuItemList: String? = null
        // These properties are not constructor parameters, so presence is tracked per key instead
        // of in the mask.
        var exitInteractionSetFlag = false
        var itemPriceListSetFlag = false
        var itemSalePriceListSetFlag = false
        var itemStockListSetFlag = false
        var itemStoreListSetFlag = false
        var priceTypeSetFlag = false
        var skuItemListSetFlag = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The bit is cleared only after a non-null read, so a cleared bit 0 guarantees
                    // that the later cast of viewType to String succeeds.
                    viewType = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewType",
                            "viewType", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit JSON null still clears the bit, so null replaces the default
                    // instead of falling back to it.
                    viewSubType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // No bit is cleared because this parameter has no default; if the key never
                    // appears, construction fails with missingProperty.
                    uniqueViewId = nonNullStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uniqueViewId", "uniqueViewId", reader)
                }
                3 -> {
                    pageId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    pageName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    categoryName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    tagList = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    exitInteraction = nullableStringAdapter.fromJson(reader)
                    // The flag is raised even when the value is null, so an explicit null
                    // overwrites the property while an absent key leaves it untouched.
                    exitInteractionSetFlag = true
                }
                8 -> {
                    itemPriceList = nullableStringAdapter.fromJson(reader)
                    itemPriceListSetFlag = true
                }
                9 -> {
                    itemSalePriceList = nullableStringAdapter.fromJson(reader)
                    itemSalePriceListSetFlag = true
                }
                10 -> {
                    itemStockList = nullableStringAdapter.fromJson(reader)
                    itemStockListSetFlag = true
                }
                11 -> {
                    itemStoreList = nullableStringAdapter.fromJson(reader)
                    itemStoreListSetFlag = true
                }
                12 -> {
                    priceType = nullableStringAdapter.fromJson(reader)
                    priceTypeSetFlag = true
                }
                13 -> {
                    skuItemList = nullableStringAdapter.fromJson(reader)
                    skuItemListSetFlag = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff84 is the mask with bits 0, 1, 3, 4, 5 and 6 cleared and bit 2 left set, since
        // uniqueViewId never clears a bit. For example, JSON containing only viewType and
        // uniqueViewId leaves the mask at 0xfffffffe, so parsing takes the reflective path.
        if (mask0 == 0xffffff84.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ListingTrackingData.ListingPageView(
                viewType = viewType as String,
                viewSubType = viewSubType,
                uniqueViewId = uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId", reader),
                pageId = pageId,
                pageName = pageName,
                categoryName = categoryName,
                tagList = tagList
            ).apply {
                // Each property is assigned only if its key was read, so a missing key keeps
                // whatever value the object was initialized with.
                if (exitInteractionSetFlag) {
                    this.exitInteraction = exitInteraction
                }
                if (itemPriceListSetFlag) {
                    this.itemPriceList = itemPriceList
                }
                if (itemSalePriceListSetFlag) {
                    this.itemSalePriceList = itemSalePriceList
                }
                if (itemStockListSetFlag) {
                    this.itemStockList = itemStockList
                }
                if (itemStoreListSetFlag) {
                    this.itemStoreList = itemStoreList
                }
                if (priceTypeSetFlag) {
                    this.priceType = priceType
                }
                if (skuItemListSetFlag) {
                    this.skuItemList = skuItemList
                }
            }
        } else {
            // Reflectively invoke the synthetic defaults constructor (DefaultConstructorMarker is the last parameter)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ListingTrackingData.ListingPageView> =
                this.cachedConstructor ?:
                ListingTrackingData.ListingPageView::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            // Caches the constructor whose parameters are the seven strings, the
                            // Int mask and the marker.
                            this.cachedConstructor = it}
            // The mask tells this constructor which arguments to replace with defaults, so an
            // absent viewType is passed as null while its bit is still set and the default is used
            // instead.
            val result = localConstructor.newInstance(
                viewType,
                viewSubType,
                uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId", reader),
                pageId,
                pageName,
                categoryName,
                tagList,
                mask0,
                /* DefaultConstructorMarker */ null
            )
            // Same presence rule as on the direct path: only keys seen in the input overwrite the
            // freshly built object.
            if (exitInteractionSetFlag) {
                result.exitInteraction = exitInteraction
            }
            if (itemPriceListSetFlag) {
                result.itemPriceList = itemPriceList
            }
            if (itemSalePriceListSetFlag) {
                result.itemSalePriceList = itemSalePriceList
            }
            if (itemStockListSetFlag) {
                result.itemStockList = itemStockList
            }
            if (itemStoreListSetFlag) {
                result.itemStoreList = itemStoreList
            }
            if (priceTypeSetFlag) {
                result.priceType = priceType
            }
            if (skuItemListSetFlag) {
                result.skuItemList = skuItemList
            }
            return result
        }
    }

    /**
     * Throws when given null instead of writing a JSON null. For a non-null value it writes every
     * key in options order, passing null property values to the writer rather than omitting them
     * here.
     */
    public override fun toJson(writer: JsonWriter, value: ListingTrackingData.ListingPageView?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("viewType")
        nonNullStringAdapter.toJson(writer, value.viewType)
        writer.name("viewSubType")
        nullableStringAdapter.toJson(writer, value.viewSubType)
        writer.name("uniqueViewId")
        nonNullStringAdapter.toJson(writer, value.uniqueViewId)
        writer.name("pageId")
        nullableStringAdapter.toJson(writer, value.pageId)
        writer.name("pageName")
        nullableStringAdapter.toJson(writer, value.pageName)
        writer.name("categoryName")
        nullableStringAdapter.toJson(writer, value.categoryName)
        writer.name("tagList")
        nullableStringAdapter.toJson(writer, value.tagList)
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
