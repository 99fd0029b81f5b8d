/*
 * Converts ProductListDataSource to a JSON object and back with Moshi. fromJson matches each key
 * by its position in the options list. It records in a bit mask which defaulted constructor
 * parameters were present. It then builds the object through the primary constructor when all of
 * them were present, and otherwise through Kotlin's synthetic defaults constructor, which is
 * looked up once by reflection and cached. sidStrategy is set after construction, and only when
 * its key was present. toJson writes the same nine keys; the other body properties are neither
 * read nor written.
 */
package com.raldeno.pandakit.search.source

import com.raldeno.appservice.search.SearchFilter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductListDataSourceJsonAdapter(moshi: Moshi) : JsonAdapter<ProductListDataSource>() {
    /**
     * The order of these names fixes the indices selectName returns in fromJson, so inserting a
     * name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sourceType", "searchFilter",
        "requestPath", "productId",
        "brandIds", "dateRange", "key",
        "experimentIds", "sidStrategy"
    )

    private val sourceTypeAdapter: JsonAdapter<ProductListDataSource.SourceType> =
        moshi.adapter(ProductListDataSource.SourceType::class.java, emptySet(), "sourceType")

    private val searchFilterAdapter: JsonAdapter<SearchFilter> =
        moshi.adapter(SearchFilter::class.java, emptySet(), "searchFilter")

    /**
     * One nullable String adapter is shared by every string field, sidStrategy included.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "requestPath")

    private val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "experimentIds"
    )

    @Volatile
    private var constructorRef: Constructor<ProductListDataSource>? = null

    override fun fromJson(reader: JsonReader): ProductListDataSource {
        var sourceType: ProductListDataSource.SourceType? = null
        var searchFilter: SearchFilter? = null
        var requestPath: String? = null
        var productId: String? = null
        var brandIds: String? = null
        var dateRange: String? = null
        var key: String? = null
        var experimentIds: List<String>? = null
        // Tracks whether the key appeared, so an absent sidStrategy leaves the property as the
        // constructor left it instead of writing null.
        var sidStrategyPresent = false
        var sidStrategy: String? = null
        // A cleared bit marks a defaulted constructor property that was present in the JSON.
        var mask: Int = -1
        reader.beginObject()
        while (true) {
            if (!reader.hasNext()) {
                break
            } else {
                when (reader.selectName(this.options)) {
                    -1 -> {
                        // Keys outside the options list are skipped together with their values.
                        reader.skipName()
                        reader.skipValue()
                    }

                    0 -> {
                        // An explicit JSON null fails at once, since sourceType has no default to
                        // fall back on.
                        sourceType = this.sourceTypeAdapter.fromJson(reader)
                        if (sourceType == null) {
                            throw Util.unexpectedNull("sourceType", "sourceType", reader)
                        }
                    }

                    1 -> {
                        searchFilter = this.searchFilterAdapter.fromJson(reader)
                        if (searchFilter == null) {
                            throw Util.unexpectedNull("searchFilter", "searchFilter", reader)
                        }

                        // The parameter at index i clears bit 1 shl i, so searchFilter at index 1
                        // clears 2; bit 0 is never cleared because sourceType has no default.
                        mask = mask and 2.inv()
                    }

                    2 -> {
                        requestPath = this.stringAdapter.fromJson(reader)
                        // Nullable fields still clear their bit when the JSON holds an explicit
                        // null, so the null is passed instead of the default.
                        mask = mask and 4.inv()
                    }

                    3 -> {
                        productId = this.stringAdapter.fromJson(reader)
                        mask = mask and 8.inv()
                    }

                    4 -> {
                        brandIds = this.stringAdapter.fromJson(reader)
                        mask = mask and 16.inv()
                    }

                    5 -> {
                        dateRange = this.stringAdapter.fromJson(reader)
                        mask = mask and 32.inv()
                    }

                    6 -> {
                        key = this.stringAdapter.fromJson(reader)
                        mask = mask and 64.inv()
                    }

                    7 -> {
                        experimentIds = this.stringListAdapter.fromJson(reader)
                        mask = mask and 128.inv()
                    }

                    8 -> {
                        sidStrategy = this.stringAdapter.fromJson(reader)
                        sidStrategyPresent = true
                    }
                }
            }
        }

        reader.endObject()
        var result: ProductListDataSource
        // Clearing bits 1 through 7 of -1 subtracts 2+4+8+16+32+64+128 = 254, which gives -255;
        // only then were all defaulted parameters present, so the primary constructor is enough.
        if (mask == -255) {
            if (sourceType == null) {
                throw Util.missingProperty("sourceType", "sourceType", reader)
            } else if (searchFilter == null) {
                throw NullPointerException("null cannot be cast to non-null type com.raldeno.appservice.search.SearchFilter")
            } else {
                result = ProductListDataSource(
                    sourceType,
                    searchFilter,
                    requestPath,
                    productId,
                    brandIds,
                    dateRange,
                    key,
                    experimentIds
                )
            }
        } else {
            // A set bit tells the synthetic constructor to use that parameter's default; for
            // example, JSON with only sourceType and searchFilter leaves mask = -1 and not 2 = -3,
            // so requestPath through experimentIds take their defaults.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The argument types must match the primary constructor's parameters, followed by
                // the Int mask and the marker; adding a constructor property means updating this
                // list, the array size and the -255 check.
                localConstructor = ProductListDataSource::class.java.getDeclaredConstructor(
                    ProductListDataSource.SourceType::class.java,
                    SearchFilter::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }

            val localResult = arrayOfNulls<Any?>(10)
            // sourceType is required in both branches, and its absence is reported as a missing
            // property.
            if (sourceType == null) {
                throw Util.missingProperty("sourceType", "sourceType", reader)
            }

            localResult[0] = sourceType
            localResult[1] = searchFilter
            localResult[2] = requestPath
            localResult[3] = productId
            localResult[4] = brandIds
            localResult[5] = dateRange
            localResult[6] = key
            localResult[7] = experimentIds
            localResult[8] = mask
            // The final slot is the marker parameter, and it is passed as null.
            localResult[9] = null

            val newInstance: Any = localConstructor!!.newInstance(*localResult)
            result = newInstance as ProductListDataSource
        }

        // Applied after construction because sidStrategy is a body property and cannot go through
        // either constructor.
        if (sidStrategyPresent) {
            result.sidStrategy = sidStrategy
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: ProductListDataSource?) {
        if (value == null) {
            // A null top-level value is rejected here; a caller that needs to write null must wrap
            // the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("sourceType")
            sourceTypeAdapter.toJson(writer, value.sourceType)
            writer.name("searchFilter")
            searchFilterAdapter.toJson(writer, value.searchFilter)
            writer.name("requestPath")
            stringAdapter.toJson(writer, value.requestPath)
            writer.name("productId")
            stringAdapter.toJson(writer, value.productId)
            writer.name("brandIds")
            stringAdapter.toJson(writer, value.brandIds)
            writer.name("dateRange")
            stringAdapter.toJson(writer, value.dateRange)
            writer.name("key")
            stringAdapter.toJson(writer, value.key)
            writer.name("experimentIds")
            stringListAdapter.toJson(writer, value.experimentIds)
            // sidStrategy is written after the constructor properties, matching its last place in
            // the options list.
            writer.name("sidStrategy")
            stringAdapter.toJson(writer, value.sidStrategy)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(")
            append("ProductListDataSource")
            append(')')
        }
    }
}
