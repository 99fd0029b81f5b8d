/*
 * Converts FilterPageView to and from JSON with Moshi. fromJson matches each name to an index
 * through options and reads five constructor values and seven settable properties. It records in
 * mask0 which defaulted constructor parameters appeared, and in per-property flags which settable
 * ones did. It builds the object through the plain constructor when all defaulted parameters were
 * present, otherwise through a reflective constructor that fills in defaults from the mask, and
 * then assigns only the settable properties found. toJson writes all twelve names in the same
 * order as options.
 */
package com.raldeno.listingslice.plp.analytics

import com.raldeno.listingslice.filter.analytics.FilterTrackingData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilterTrackingData_FilterPageViewJsonAdapter(moshi: Moshi) :
    JsonAdapter<FilterTrackingData.FilterPageView>() {

    /**
     * Indices returned by selectName follow this order, so the when branches in fromJson must
     * change along with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "viewType", "viewSubType", "uniqueViewId", "filterType", "filtersApplied", "exitInteraction", "itemPriceList", "itemSalePriceList", "itemStockList", "itemStoreList", "priceType", "skuItemList"
    )

    /**
     * Both adapters are plain String adapters; viewType and uniqueViewId are required only because
     * of the null checks at their call sites, not because of the adapters.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "viewType"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "viewSubType"
    )

    /**
     * Caches the reflective constructor lookup; Volatile makes a stored value visible to other
     * threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FilterTrackingData.FilterPageView>? = null

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("FilterTrackingData.FilterPageView").append(')')
    }

    override fun fromJson(reader: JsonReader): FilterTrackingData.FilterPageView {
        var viewType: String? = null
        var viewSubType: String? = null
        var uniqueViewId: String? = null
        var filterType: String? = null
        var filtersApplied: String? = null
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
        // All bits start set, meaning "use the default"; reading viewSubType clears 0x2,
        // filterType clears 0x8 and filtersApplied clears 0x10.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped along with their values, so extra JSON fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for viewType throws here, while an absent key is caught later by
                    // missingProperty.
                    viewType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "viewType", "viewType",
                        reader
                    )
                }

                1 -> {
                    viewSubType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> uniqueViewId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uniqueViewId", "uniqueViewId", reader)
                3 -> {
                    filterType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    filtersApplied = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    exitInteraction = nullableStringAdapter.fromJson(reader)
                    // Settable properties use a flag instead of the mask, so a JSON null still
                    // overwrites the property but a missing key leaves the class's own value.
                    exitInteractionSet = true
                }
                6 -> {
                    itemPriceList = nullableStringAdapter.fromJson(reader)
                    itemPriceListSet = true
                }
                7 -> {
                    itemSalePriceList = nullableStringAdapter.fromJson(reader)
                    itemSalePriceListSet = true
                }
                8 -> {
                    itemStockList = nullableStringAdapter.fromJson(reader)
                    itemStockListSet = true
                }
                9 -> {
                    itemStoreList = nullableStringAdapter.fromJson(reader)
                    itemStoreListSet = true
                }
                10 -> {
                    priceType = nullableStringAdapter.fromJson(reader)
                    priceTypeSet = true
                }
                11 -> {
                    skuItemList = nullableStringAdapter.fromJson(reader)
                    skuItemListSet = true
                }
            }
        }
        reader.endObject()
        // 0x1A inverted has every bit set except 0x2, 0x8 and 0x10, so this branch runs only when
        // all three defaulted parameters were read; JSON without filterType leaves mask0 at ~0x12
        // and takes the reflective path.
        val result = if (mask0 == 0x0000001A.inv()) {
            FilterTrackingData.FilterPageView(
                viewType ?: throw Util.missingProperty("viewType", "viewType", reader),
                viewSubType,
                uniqueViewId ?: throw Util.missingProperty(
                    "uniqueViewId",
                    "uniqueViewId",
                    reader
                ),
                filterType,
                filtersApplied
            )
        } else {
            // The lookup asks for five String parameters, an int mask and the marker type, and
            // stores the result in constructorRef for later calls.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: FilterTrackingData.FilterPageView::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Set bits in mask0 make the constructor use defaults for those parameters, and the
            // trailing null fills the marker slot; a missing viewType or uniqueViewId throws in
            // either branch.
            localConstructor.newInstance(
                viewType ?: throw Util.missingProperty("viewType", "viewType", reader),
                viewSubType,
                uniqueViewId ?: throw Util.missingProperty(
                    "uniqueViewId",
                    "uniqueViewId",
                    reader
                ),
                filterType,
                filtersApplied,
                mask0,
                null
            )
        }
        // Applied after construction because these properties are not passed to the constructor.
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
        return result
    }

    /**
     * A null value throws rather than writing JSON null; callers that want null output must wrap
     * the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: FilterTrackingData.FilterPageView?) {
        if(value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in options order, with the two required fields going through
        // stringAdapter and the rest through nullableStringAdapter.
        writer.beginObject()
        writer.name("viewType")
        stringAdapter.toJson(writer, value_.viewType)
        writer.name("viewSubType")
        nullableStringAdapter.toJson(writer, value_.viewSubType)
        writer.name("uniqueViewId")
        stringAdapter.toJson(writer, value_.uniqueViewId)
        writer.name("filterType")
        nullableStringAdapter.toJson(writer, value_.filterType)
        writer.name("filtersApplied")
        nullableStringAdapter.toJson(writer, value_.filtersApplied)
        writer.name("exitInteraction")
        nullableStringAdapter.toJson(writer, value_.exitInteraction)
        writer.name("itemPriceList")
        nullableStringAdapter.toJson(writer, value_.itemPriceList)
        writer.name("itemSalePriceList")
        nullableStringAdapter.toJson(writer, value_.itemSalePriceList)
        writer.name("itemStockList")
        nullableStringAdapter.toJson(writer, value_.itemStockList)
        writer.name("itemStoreList")
        nullableStringAdapter.toJson(writer, value_.itemStoreList)
        writer.name("priceType")
        nullableStringAdapter.toJson(writer, value_.priceType)
        writer.name("skuItemList")
        nullableStringAdapter.toJson(writer, value_.skuItemList)
        writer.endObject()
    }
}
