/*
 * Holds product search criteria as an immutable wrapper around a Builder, turns them into the
 * search service's query parameters and reads those parameters back. Builder.build() copies the
 * builder in, and query and toBuilder copy it out, so editing a builder never changes a filter
 * already built. toQueryMap and the companion build share keys and comma-separated formats, and a
 * context filter's parameters are nested under a "context." prefix. Equality and hashing come from
 * the builder's data class fields.
 */
package com.raldeno.appservice.search

import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.PriceType
import java.io.Serializable

/**
 * Product search criteria. The context filter narrows the search space (gender, price types)
 * without counting as a user-chosen filter. Build with [Builder]; [toBuilder] edits a copy.
 */
class SearchFilter private constructor(private val criteria: Builder) : Serializable {

    /**
     * These return the stored sets themselves, not copies; null means the criterion is unset.
     */
    val genders: Set<GenderType>? get() = criteria.genders
    val priceTypes: Set<PriceType>? get() = criteria.priceTypes
    val contextFilter: SearchFilter? get() = criteria.contextFilter
    val productIds: Set<String>? get() = criteria.productIds

    /** A copy of the criteria this filter searches with. */
    val query: Builder get() = criteria.copy()

    /** What the listing shows, which decides its default sort. */
    val sortContext: SortContext
        get() = when {
            // A non-blank text query takes priority over price types, so query "bag" with sale
            // price types still gives SEARCH.
            !criteria.query.isNullOrBlank() -> SortContext.SEARCH
            // Any price type other than FULL_PRICE marks a sale listing; null or empty priceTypes
            // fall through to LISTING.
            criteria.priceTypes.orEmpty().any { it != PriceType.FULL_PRICE } -> SortContext.SALE
            else -> SortContext.LISTING
        }

    enum class SortContext { LISTING, SEARCH, SALE }

    /** A product order of the search service: [value] is its `sort` parameter. */
    sealed class SortType(val value: String) : Serializable {
        /**
         * Subclasses carry nothing but value, which is why equality below compares value alone.
         */
        class Ranking : SortType("ranking")
        class UploadedDate : SortType("newItems")
        class Price(descending: Boolean) : SortType(if (descending) "priceDesc" else "price")
        class PromotionPercentage : SortType("discount")

        /**
         * Two separate Price(true) instances are equal, while Price(true) and Price(false) differ
         * because their values are "priceDesc" and "price".
         */
        override fun equals(other: Any?): Boolean = other is SortType && other.value == value
        override fun hashCode(): Int = value.hashCode()
    }

    /**
     * Changing the returned builder leaves this filter as it is; call build() on it to get a new
     * filter.
     */
    fun toBuilder(): Builder = criteria.copy()

    fun newBuilder(): Builder = toBuilder()

    /** Query parameters of the search service; values are comma-separated ids. */
    fun toQueryMap(): Map<String, String> {
        // A key is added only for a criterion that is set, so an empty filter gives an empty map.
        val map = mutableMapOf<String, String>()
        with(criteria) {
            query?.let { map["query"] = it }
            // Genders are written by their key, the same key the companion build looks up.
            genders?.let { set -> map["gender"] = set.joinToString(",") { it.key } }
            // Price types are written by ordinal, e.g. the third constant becomes "2", so the
            // order of the PriceType constants decides both these values and what build reads
            // back.
            priceTypes?.let { set -> map["priceType"] = set.joinToString(",") { it.ordinal.toString() } }
            // Each range becomes start-end and ranges join with commas, e.g. 20..50 and 60..80
            // give "20-50,60-80".
            discounts?.let { set -> map["discount"] = set.joinToString(",") { "${it.start}-${it.endInclusive}" } }
            price?.let { map["price"] = "${it.start}-${it.endInclusive}" }
            // Empty sets are skipped like null ones, so an empty categories set sends no
            // categories key.
            mapOf(
                "categories" to categories, "brands" to brands, "sizes" to sizes, "colors" to colors, "materials" to materials, "seasons" to seasons,
                "attributes" to attributes, "labels" to labels, "id" to productIds, "sets" to sets, "boutiques" to boutiques,
                "sizesByCategory" to sizesByCategory, "sameDayDelivery" to sameDayDelivery,
                "ninetyMinutesDelivery" to ninetyMinutesDelivery,
            ).forEach { (key, set) -> set?.takeIf { it.isNotEmpty() }?.let { map[key] = it.joinToString(",") } }
            // Raw filterValues are written after the typed keys, so an entry with the same name as
            // one of them replaces it.
            filterValues?.forEach { (key, value) -> map[key] = value }
            // Context keys get the prefix, e.g. gender becomes context.gender; a context filter's
            // own context ends up as context.context.gender.
            contextFilter?.toQueryMap()?.forEach { (key, value) -> map["context.$key"] = value }
        }
        return map
    }

    /**
     * Filters are equal when their builders match field by field, including the nested context
     * filter.
     */
    override fun equals(other: Any?): Boolean = other is SearchFilter && other.criteria == criteria

    /**
     * Kept consistent with equals, so equal filters can be used as map keys.
     */
    override fun hashCode(): Int = criteria.hashCode()

    companion object {
        /** Reads query parameters in the form [toQueryMap] writes; other keys are ignored. */
        fun build(params: Map<String, String>): SearchFilter {
            // Splits a comma list, trims each value and drops blanks. A missing key, or one
            // holding only blanks, gives null rather than an empty set.
            fun set(key: String) = params[key]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet()?.takeIf { it.isNotEmpty() }
            // Parses "a-b" into a..b, e.g. "20-50" gives 20..50; "20-" or "20-50-70" give null
            // because exactly two integers are required.
            fun range(s: String) = s.split('-').mapNotNull { it.trim().toIntOrNull() }.takeIf { it.size == 2 }?.let { it[0]..it[1] }
            // Unknown gender keys and out-of-range price type ordinals are dropped, and if every
            // value is dropped the field is an empty set, not null. filterValues, contextFilter
            // and context.-prefixed keys are not read, so they do not survive a toQueryMap and
            // build round trip.
            return Builder(
                query = params["query"]?.takeIf { it.isNotBlank() },
                genders = set("gender")?.mapNotNull { k -> GenderType.entries.firstOrNull { it.key == k } }?.toSet(),
                priceTypes = set("priceType")?.mapNotNull { n -> n.toIntOrNull()?.let { PriceType.entries.getOrNull(it) } }?.toSet(),
                categories = set("categories"), brands = set("brands"), sizes = set("sizes"), colors = set("colors"),
                materials = set("materials"), seasons = set("seasons"), attributes = set("attributes"), labels = set("labels"),
                productIds = set("id"), sets = set("sets"), boutiques = set("boutiques"),
                discounts = set("discount")?.mapNotNull { range(it) }?.toSet(),
                price = params["price"]?.let { range(it) },
                sizesByCategory = set("sizesByCategory"), sameDayDelivery = set("sameDayDelivery"),
                ninetyMinutesDelivery = set("ninetyMinutesDelivery"),
            ).build()
        }
    }

    /**
     * A mutable data class: its generated equals backs SearchFilter's equality, and copy() is used
     * whenever a filter is built or edited. Several setters write one field under different names,
     * e.g. brands, brandIds and designerIds all set brands, so the last call wins.
     */
    data class Builder(
        var query: String? = null,
        var genders: Set<GenderType>? = null,
        var priceTypes: Set<PriceType>? = null,
        var categories: Set<String>? = null,
        var brands: Set<String>? = null,
        var sizes: Set<String>? = null,
        var colors: Set<String>? = null,
        var materials: Set<String>? = null,
        var seasons: Set<String>? = null,
        var attributes: Set<String>? = null,
        var labels: Set<String>? = null,
        var sets: Set<String>? = null,
        var boutiques: Set<String>? = null,
        var productIds: Set<String>? = null,
        var discounts: Set<ClosedRange<Int>>? = null,
        var price: ClosedRange<Int>? = null,
        var sizesByCategory: Set<String>? = null,
        var sameDayDelivery: Set<String>? = null,
        var ninetyMinutesDelivery: Set<String>? = null,
        var filterValues: Map<String, String>? = null,
        var contextFilter: SearchFilter? = null,
    ) : Serializable {
        /**
         * Passes a copy, so later changes to this builder do not reach the built filter.
         */
        fun build(): SearchFilter = SearchFilter(copy())

        /**
         * Each setter returns the builder itself so calls can be chained.
         */
        fun query(value: String?) = apply { query = value }
        fun gender(value: Set<GenderType>?) = apply { genders = value }
        fun genders(value: Set<GenderType>?) = apply { genders = value }
        fun setGenders(value: Set<GenderType>?) = apply { genders = value }
        /**
         * Reads whatever gender, genders or setGenders last stored.
         */
        fun genderTypes(): Set<GenderType>? = genders
        fun priceTypes(value: Set<PriceType>?) = apply { priceTypes = value }
        fun categories(value: Set<String>?) = apply { categories = value }
        fun brands(value: Set<String>?) = apply { brands = value }
        fun brandIds(value: Set<String>?) = apply { brands = value }
        fun sizes(value: Set<String>?) = apply { sizes = value }
        fun colors(value: Set<String>?) = apply { colors = value }
        fun materials(value: Set<String>?) = apply { materials = value }
        fun seasons(value: Set<String>?) = apply { seasons = value }
        fun attributes(value: Set<String>?) = apply { attributes = value }
        fun labels(value: Set<String>?) = apply { labels = value }
        fun sets(value: Set<String>?) = apply { sets = value }
        fun setIds(value: Set<String>?) = apply { sets = value }
        fun boutiqueIds(value: Set<String>?) = apply { boutiques = value }
        fun designerIds(value: Set<String>?) = apply { brands = value }
        fun categoryIds(value: Set<String>?) = apply { categories = value }
        fun ids(value: Set<String>?) = apply { productIds = value }
        fun productIds(value: Set<String>?) = apply { productIds = value }
        fun discounts(value: Set<ClosedRange<Int>>?) = apply { discounts = value }
        fun filterValues(value: Map<String, String>?) = apply { filterValues = value }
        fun contextFilter(value: SearchFilter?) = apply { contextFilter = value }
        /**
         * baseFilter, contextFilter and setContextFilters all replace the same context filter.
         */
        fun baseFilter(value: SearchFilter?) = apply { contextFilter = value }
        /**
         * Returns the context filter set by any of those setters.
         */
        fun parentFilter(): SearchFilter? = contextFilter

        /**
         * These getters return the stored value itself, or null when it is unset.
         */
        fun categories(): Set<String>? = categories
        fun brands(): Set<String>? = brands
        fun sizes(): Set<String>? = sizes
        fun colors(): Set<String>? = colors
        fun attributes(): Set<String>? = attributes
        fun discounts(): Set<ClosedRange<Int>>? = discounts
        fun price(): ClosedRange<Int>? = price
        fun sizesByCategory(): Set<String>? = sizesByCategory
        fun sameDayDelivery(): Set<String>? = sameDayDelivery
        fun ninetyMinutesDelivery(): Set<String>? = ninetyMinutesDelivery

        /**
         * The set-prefixed setters duplicate the ones above, e.g. setCategories and setCategoryIds
         * both write categories.
         */
        fun setPriceTypes(value: Set<PriceType>?) = apply { priceTypes = value }
        fun setCategories(value: Set<String>?) = apply { categories = value }
        fun setBrands(value: Set<String>?) = apply { brands = value }
        fun setSizes(value: Set<String>?) = apply { sizes = value }
        fun setColors(value: Set<String>?) = apply { colors = value }
        fun setAttributes(value: Set<String>?) = apply { attributes = value }
        fun setDiscounts(value: Set<ClosedRange<Int>>?) = apply { discounts = value }
        /**
         * Like setDiscounts, this replaces the whole set of discount ranges rather than adding to
         * it.
         */
        fun setDiscountRange(value: Set<ClosedRange<Int>>?) = apply { discounts = value }
        fun setContextFilters(value: SearchFilter?) = apply { contextFilter = value }
        fun setCategoryIds(value: Set<String>?) = apply { categories = value }
        fun setSizesByCategory(value: Set<String>?) = apply { sizesByCategory = value }
        fun setSameDayDelivery(value: Set<String>?) = apply { sameDayDelivery = value }
        fun setNinetyMinutesDelivery(value: Set<String>?) = apply { ninetyMinutesDelivery = value }
    }
}
