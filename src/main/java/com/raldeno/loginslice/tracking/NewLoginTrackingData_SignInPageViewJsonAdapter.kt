/*
 * Converts NewLoginTrackingData.SignInPageView to and from JSON with Moshi. fromJson matches
 * twelve keys against a fixed options table. It records in a bitmask which of five constructor
 * parameters arrived, and in boolean flags which of six mutable properties arrived. It then builds
 * the object through the primary constructor or, when any masked key is missing, through the
 * reflective defaults constructor, and assigns the flagged properties afterwards. toJson always
 * writes all twelve keys in table order.
 */
package com.raldeno.loginslice.tracking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewLoginTrackingData_SignInPageViewJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewLoginTrackingData.SignInPageView>() {
    /**
     * Key order must match the when branches in fromJson: selectName returns the matched index, so
     * 0 is viewType and 11 is skuItemList.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "viewType", "viewSubType", "uniqueViewId", "exitInteraction",
        "pageName", "loginType", "itemPriceList", "itemSalePriceList", "itemStockList",
        "itemStoreList", "priceType", "skuItemList"
    )

    /**
     * Used for viewType, uniqueViewId and loginType; every read through it is followed by ?: throw
     * Util.unexpectedNull, turning a JSON null into an error naming the key.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "viewType")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "viewSubType")

    /**
     * Filled by the first fromJson that needs defaults; two concurrent first calls may both
     * perform the reflective lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<NewLoginTrackingData.SignInPageView>? = null

    override fun fromJson(reader: JsonReader): NewLoginTrackingData.SignInPageView {
        // Starts with all bits set; a read clears 1 for viewType, 2 for viewSubType, 8 for
        // exitInteraction, 0x10 for pageName and 0x20 for loginType. Bit 4, the uniqueViewId slot,
        // is never cleared.
        var localMask = -1
        reader.beginObject()

        var viewType: String? = null
        var viewSubType: String? = null
        var uniqueViewId: String? = null
        var exitInteraction: String? = null
        var pageName: String? = null
        var loginType: String? = null
        var itemPriceList: String? = null
        var itemSalePriceList: String? = null
        var itemStockList: String? = null
        var itemStoreList: String? = null
        var priceType: String? = null
        var skuItemList: String? = null

        // These flags tell an absent key apart from an explicit null for the six properties
        // assigned after construction.
        var itemPriceListSet: Boolean = false
        var itemSalePriceListSet: Boolean = false
        var itemStockListSet: Boolean = false
        var itemStoreListSet: Boolean = false
        var priceTypeSet: Boolean = false
        var skuItemListSet: Boolean = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped to keep the reader aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    viewType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "viewType", "viewType", reader
                    )
                    localMask = localMask and 1.inv()
                }
                1 -> {
                    viewSubType = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 2.inv()
                }
                2 -> {
                    uniqueViewId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "uniqueViewId", "uniqueViewId", reader
                    )
                }
                3 -> {
                    exitInteraction = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 8.inv()
                }
                4 -> {
                    pageName = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0x10.inv()
                }
                5 -> {
                    loginType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "loginType", "loginType", reader
                    )
                    localMask = localMask and 0x20.inv()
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
        // -60 is ~59, and 59 is 1+2+8+0x10+0x20, so this branch needs all five masked keys. A body
        // with only viewType, uniqueViewId and loginType leaves -1 and ~1 and ~0x20, which is -34,
        // and takes the else branch.
        val result = if (localMask == -60) {
            // The casts hold because those bits clear only after a non-null read; uniqueViewId has
            // no bit, so its absence is caught by missingProperty instead.
            NewLoginTrackingData.SignInPageView(
                viewType as String,
                viewSubType,
                uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId", reader),
                exitInteraction,
                pageName,
                loginType as String
            )
        } else {
            // Six Strings, an Int mask and the marker type form the Kotlin defaults constructor,
            // where each parameter whose bit is still set receives its declared default; for -34
            // that is viewSubType, exitInteraction and pageName.
            val localConstructor: Constructor<NewLoginTrackingData.SignInPageView> =
                this.cachedConstructor ?: NewLoginTrackingData.SignInPageView::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.cachedConstructor = it }

            // The trailing null fills the marker parameter.
            localConstructor.newInstance(
                viewType,
                viewSubType,
                uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId", reader),
                exitInteraction,
                pageName,
                loginType,
                localMask,
                null
            )
        }

        // Overwrites only when the key appeared, so an explicit null clears the property while an
        // absent key keeps the constructor's value.
        result.itemPriceList = if (itemPriceListSet) itemPriceList else result.itemPriceList

        result.itemSalePriceList = if (itemSalePriceListSet) itemSalePriceList else result.itemSalePriceList

        result.itemStockList = if (itemStockListSet) itemStockList else result.itemStockList

        result.itemStoreList = if (itemStoreListSet) itemStoreList else result.itemStoreList

        result.priceType = if (priceTypeSet) priceType else result.priceType

        result.skuItemList = if (skuItemListSet) skuItemList else result.skuItemList

        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value: NewLoginTrackingData.SignInPageView?
    ) {
        // Callers that must write null have to wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Optional properties go through nullableStringAdapter, so a null value is passed on to
        // the writer rather than rejected.
        writer.beginObject()
        writer.name("viewType")
        stringAdapter.toJson(writer, value.viewType)
        writer.name("viewSubType")
        nullableStringAdapter.toJson(writer, value.viewSubType)
        writer.name("uniqueViewId")
        stringAdapter.toJson(writer, value.uniqueViewId)
        writer.name("exitInteraction")
        nullableStringAdapter.toJson(writer, value.exitInteraction)
        writer.name("pageName")
        nullableStringAdapter.toJson(writer, value.pageName)
        writer.name("loginType")
        stringAdapter.toJson(writer, value.loginType)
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

    override fun toString(): String {
        return StringBuilder(57)
            .append("GeneratedJsonAdapter(")
            .append("NewLoginTrackingData.SignInPageView")
            .append(')')
            .toString()
    }
}
