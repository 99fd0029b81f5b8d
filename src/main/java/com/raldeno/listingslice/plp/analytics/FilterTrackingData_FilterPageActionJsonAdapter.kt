/*
 * Reads and writes FilterPageAction as a JSON object through Moshi, using twelve fixed keys.
 * fromJson walks the object once, keeps each recognised value in a local, and records in a bitmask
 * which optional keys appeared. It then builds the object with the plain constructor, or with
 * Kotlin's default-argument constructor when some optional key was absent; that constructor is
 * found by reflection and cached. The val property is assigned after construction instead of being
 * passed in. toJson writes the same keys in the same order.
 */
package com.raldeno.listingslice.plp.analytics

import com.raldeno.listingslice.filter.analytics.FilterTrackingData.FilterPageAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilterTrackingData_FilterPageActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FilterPageAction>() {
    /**
     * selectName returns a key's index in this list, and the when in fromJson branches on that
     * index. Reordering these names without changing the branches would store values in the wrong
     * locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tid", "uniqueViewId",
            "filterType", "sizeList", "scaleList", "categoryList", "designerList", "colourList",
            "priceFilter", "attributesList", "discount", "val")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "uniqueViewId")

    /**
     * This is nullable, so a JSON null is stored instead of rejected. It serves all ten optional
     * keys, both when reading and when writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "filterType")

    /**
     * Holds the reflective constructor once it has been looked up. Two threads may both do the
     * lookup; whichever finishes last stores its result, and both results describe the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FilterPageAction>? = null

    override fun fromJson(reader: JsonReader): FilterPageAction {
        var tid: Int? = null
        var uniqueViewId: String? = null
        var filterType: String? = null
        var sizeList: String? = null
        var scaleList: String? = null
        var categoryList: String? = null
        var designerList: String? = null
        var colourList: String? = null
        var priceFilter: String? = null
        var attributesList: String? = null
        var discount: String? = null
        // Tells an absent "val" key apart from an explicit null. Only a present key overwrites the
        // value the constructor chose.
        var valSet: Boolean = false
        var valValue: String? = null
        // All bits start set. Each optional key that is read clears the bit at its parameter
        // position (filterType is bit 2, discount is bit 10). In Kotlin's default-argument
        // constructor, a set bit means the parameter's default is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for tid throws here. A missing tid key throws later, as a missing
                // property.
                0 -> tid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tid", "tid",
                        reader)
                1 -> uniqueViewId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("uniqueViewId", "uniqueViewId", reader)
                2 -> {
                    filterType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    sizeList = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    scaleList = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    categoryList = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    designerList = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    colourList = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    priceFilter = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    attributesList = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    discount = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    // val is not a constructor parameter, so it has no mask bit.
                    valValue = nullableStringAdapter.fromJson(reader)
                    valSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 2 through 10 removes 0x7FC (2044) from -1, giving -2045. That means every
        // optional key was present. If only discount was missing, bit 0x400 stays set, mask0 is
        // -1021, and the else branch runs.
        val localResult = when (mask0) {
            -2045 -> FilterPageAction(
                    tid
                            ?: throw Util.missingProperty("tid", "tid", reader),
                    uniqueViewId
                            ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId",
                            reader),
                    filterType,
                    sizeList,
                    scaleList,
                    categoryList,
                    designerList,
                    colourList,
                    priceFilter,
                    attributesList,
                    discount
            )
            else -> {
                // The lookup needs the full parameter signature: eleven properties, then the int
                // mask, then the marker type that Kotlin adds to default-argument constructors.
                val localConstructor: Constructor<FilterPageAction> = this.constructorRef ?:
                        FilterPageAction::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
                // Passing mask0 lets the constructor substitute defaults for the optional keys
                // that were absent.
                localConstructor.newInstance(
                        tid
                                ?: throw Util.missingProperty("tid", "tid", reader),
                        uniqueViewId
                                ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId",
                                reader),
                        filterType,
                        sizeList,
                        scaleList,
                        categoryList,
                        designerList,
                        colourList,
                        priceFilter,
                        attributesList,
                        discount,
                        mask0,
                        /* DefaultConstructorMarker */ null
                )
            }
        }.apply {
            // When the key was absent, the value the constructor set is kept.
            `val` = if (!valSet) `val` else valValue
        }
        return localResult
    }

    override fun toJson(writer: JsonWriter, value_: FilterPageAction?) {
        if (value_ == null) {
            // A null value is rejected outright. Callers that need null output must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tid")
        intAdapter.toJson(writer, value_.tid)
        writer.name("uniqueViewId")
        stringAdapter.toJson(writer, value_.uniqueViewId)
        writer.name("filterType")
        nullableStringAdapter.toJson(writer, value_.filterType)
        writer.name("sizeList")
        nullableStringAdapter.toJson(writer, value_.sizeList)
        writer.name("scaleList")
        nullableStringAdapter.toJson(writer, value_.scaleList)
        writer.name("categoryList")
        nullableStringAdapter.toJson(writer, value_.categoryList)
        writer.name("designerList")
        nullableStringAdapter.toJson(writer, value_.designerList)
        writer.name("colourList")
        nullableStringAdapter.toJson(writer, value_.colourList)
        writer.name("priceFilter")
        nullableStringAdapter.toJson(writer, value_.priceFilter)
        writer.name("attributesList")
        nullableStringAdapter.toJson(writer, value_.attributesList)
        writer.name("discount")
        nullableStringAdapter.toJson(writer, value_.discount)
        writer.name("val")
        nullableStringAdapter.toJson(writer, value_.`val`)
        writer.endObject()
    }

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("FilterTrackingData.FilterPageAction")
                .append(')')
    }
}
