/*
 * Describes where a product list comes from: a source type plus the search filter and the optional
 * identifiers that type uses, read and written as JSON by a Moshi adapter. The companion factories
 * build one instance per source type, and most of them put the caller's gender into a context
 * filter nested in an otherwise empty SearchFilter. resolveGenderType reads the gender back and
 * falls back to the account repository when neither filter level has one. The mutable properties
 * declared in the class body are not constructor parameters, so data-class equality, hashCode and
 * copy() ignore them.
 */
package com.raldeno.pandakit.search.source

import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.search.SearchFilter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductListDataSource(
    val sourceType: SourceType,
    val searchFilter: SearchFilter = SearchFilter.Builder().build(),
    val requestPath: String? = null,
    val productId: String? = null,
    val brandIds: String? = null,
    val dateRange: String? = null,
    val key: String? = null,
    val experimentIds: List<String>? = null
) {
    /**
     * Not a constructor parameter; the JSON adapter sets it after building the instance, and it is
     * the only body property the adapter reads or writes.
     */
    var sidStrategy: String? = null

    /** The fashion radar whose landing page lists the products, and the site it was opened on. */
    var fashionRadarId: String? = null
    var affiliationSite: String? = null

    /** The source of the recommended products, set once they are fetched. */
    var recommendationSource: String? = null

    // Gender from the filter, then from its context filter, then the account's current gender.
    fun resolveGenderType(): GenderType {
        return getInjectedGenderType(searchFilter)
            ?: getInjectedContextGenderType(searchFilter)
            ?: accountRepo.currentGenderType()
    }

    /**
     * Recomputed on every read, so the value can change when the account's current gender changes
     * and neither filter carries a gender.
     */
    val genderType: GenderType get() = resolveGenderType()

    /**
     * A new builder is made from the filter on each read.
     */
    val filterValues: Map<String, String>? get() = searchFilter.newBuilder().filterValues

    enum class SourceType {
        @Json(name = "SearchFilter")
        SEARCH_FILER,

        @Json(name = "F90")
        F90,

        @Json(name = "UniversalLink")
        UNIVERSAL_LINK,

        @Json(name = "LookalikeRecommendation")
        LOOKALIKE_RECOMMENDATION,

        @Json(name = "LookalikeInBag")
        LOOKALIKE_IN_BAG,

        @Json(name = "RecentlyViewed")
        RECENTLY_VIEWED,

        @Json(name = "HotSelling")
        HOT_SELLING,

        @Json(name = "DynamicKey")
        DYNAMIC_KEY
    }

    companion object {
        /**
         * One shared instance: every getRecentlyViewed call returns this object, so setting its
         * var properties is seen by every holder.
         */
        private val recentlyViewed = ProductListDataSource(
            sourceType = SourceType.RECENTLY_VIEWED
        )

        /**
         * The gender is placed in the nested context filter, not the outer filter, which is
         * otherwise left empty.
         */
        fun forDynamicKey(genderType: GenderType, key: String): ProductListDataSource {
            return ProductListDataSource(
                sourceType = SourceType.DYNAMIC_KEY,
                searchFilter = SearchFilter.Builder().apply {
                    contextFilter(SearchFilter.Builder().apply { gender(getGenderFilter(genderType)) }.build())
                }.build(),
                key = key
            )
        }

        fun getRecentlyViewed(): ProductListDataSource {
            return recentlyViewed
        }

        /**
         * Same gender wrapping as forDynamicKey; brandIds and dateRange may be null and are passed
         * through unchanged.
         */
        fun forHotSelling(
            genderType: GenderType,
            brandIds: String?,
            dateRange: String?
        ): ProductListDataSource {
            return ProductListDataSource(
                sourceType = SourceType.HOT_SELLING,
                searchFilter = SearchFilter.Builder().apply {
                    contextFilter(SearchFilter.Builder().apply { gender(getGenderFilter(genderType)) }.build())
                }.build(),
                brandIds = brandIds,
                dateRange = dateRange
            )
        }

        /**
         * The filter is built the same way as for LOOKALIKE_RECOMMENDATION; only the source type
         * differs.
         */
        fun forLookalikeInBag(
            productId: String, genderType: GenderType
        ): ProductListDataSource {
            val lookalikeFilter = SearchFilter.Builder().apply {
                contextFilter(SearchFilter.Builder().apply { gender(getGenderFilter(genderType)) }.build())
            }.build()
            return ProductListDataSource(
                sourceType = SourceType.LOOKALIKE_IN_BAG,
                searchFilter = lookalikeFilter,
                productId = productId
            )
        }

        fun forLookalikeRecommendation(
            productId: String, genderType: GenderType
        ): ProductListDataSource {
            val lookalikeFilter = SearchFilter.Builder().apply {
                contextFilter(SearchFilter.Builder().apply { gender(getGenderFilter(genderType)) }.build())
            }.build()
            return ProductListDataSource(
                sourceType = SourceType.LOOKALIKE_RECOMMENDATION,
                searchFilter = lookalikeFilter,
                productId = productId
            )
        }

        /**
         * The caller's filter is kept as given, with no context filter added.
         */
        fun forSearchFilter(searchFilter: SearchFilter): ProductListDataSource {
            return ProductListDataSource(SourceType.SEARCH_FILER, searchFilter)
        }

        /**
         * Gender is read from the account when the source is built, so later account changes do
         * not reach this filter, although resolveGenderType still falls back to the account.
         */
        fun forUniversalLink(
            requestPath: String,
        ): ProductListDataSource {
            return ProductListDataSource(
                sourceType = SourceType.UNIVERSAL_LINK,
                searchFilter = SearchFilter.Builder().apply {
                    contextFilter(
                        SearchFilter.Builder().apply { gender(getGenderFilter(accountRepo.currentGenderType())) }
                            .build()
                    )
                }.build(),
                requestPath = requestPath
            )
        }
    }
}
