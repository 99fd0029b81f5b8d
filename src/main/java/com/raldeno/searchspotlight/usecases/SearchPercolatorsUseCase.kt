/*
 * Turns a search query into a follow-up product search built from percolator results. The
 * repository returns percolated facets for the query, and execute decides whether they are strong
 * enough to become filters. When they are, categories and brands keep only their deepest level via
 * toFFFilterValue, colors are kept whole, and attributes are packed into one "key:value" string.
 * All of these go into one map keyed by the companion's filter keys. That map, the query's top
 * category and the searched term then feed SearchQueryHelper.buildProductNewSearchQuery. Otherwise
 * the new query carries only the searched term, or no filter values at all when the query has no
 * search term.
 */
package com.raldeno.searchspotlight.usecases

import androidx.annotation.VisibleForTesting
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.extensions.convertStringToFilterValues
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.model.search.fromLegacy
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.domain.extensions.getTopCategory
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domain.usecase.SingleUseCase
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.mappers.search.facet.toDomain
import com.raldeno.sdk.models.search.FilterConstantsDTO
import io.reactivex.rxjava3.core.Observable

/**
 * Each default dependency is looked up from DIFactory, checked by checkInstance and forced
 * non-null with !!. A type that resolves to nothing or to the wrong class makes the no-argument
 * constructor throw, so tests pass their own instances.
 */
class SearchPercolatorsUseCase @VisibleForTesting constructor(
    private val searchRepository: SearchRepository = (DIFactory.factoryStrategy.getInstanceOf(SearchRepository::class.java) as? SearchRepository)
        .also { DIFactory.checkInstance(it, SearchRepository::class.java) }!!,
    private val configurationRepository: ConfigurationRepository = (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
        .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
    private val codeGuardsService: CodeGuardsService = (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
        .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!
) : SingleUseCase<FFSearchQuery, FFSearchQuery> {

    // String forms of the DTO filter keys, used as keys of the values map handed to
    // buildProductNewSearchQuery.
    companion object {
        val brandsKey = FilterConstantsDTO.Keys.BRANDS.toString()
        val categoriesKey = FilterConstantsDTO.Keys.CATEGORIES.toString()
        val colorsKey = FilterConstantsDTO.Keys.COLORS.toString()
        val attributesKey = FilterConstantsDTO.Keys.ATTRIBUTES.toString()
        val queryKey = FilterConstantsDTO.Keys.QUERY.toString()

        /**
         * Keeps only the values of the deepest facets of the given type, each flagged as a
         * percolator. For example, categories at deep 1 and 2 yield only the deep-2 values.
         * Returns an empty list when no facet has the type.
         */
        fun toFFFilterValue(facets: List<Facet>, type: Facet.Type): List<FFFilterValue> {
            // The ascending sort by deep puts the deepest facet last, where lastOrNull reads it
            // next.
            val facetsByType = facets.filter { it.type == type }.sortedBy { it.deep }

            // Only last values should be shown
            val maxDeep = facetsByType.lastOrNull()?.deep
            // Every facet at the deepest level contributes, so two categories at deep 2 give their
            // values merged in facet order. Each value is flagged in place by onEach before
            // conversion.
            return facetsByType
                .filter { it.deep == maxDeep }
                .flatMap { facet ->
                    facet.values.onEach { it.isPercolator = true }
                }.map { FFFilterValue.fromLegacy(it) }
        }
    }

    // Emits one new query per repository emission. The map lambda either returns early with the
    // percolated filters or falls through to the final build. It falls through when there is no
    // search term, no result or facets, or the match is rejected.
    override fun execute(query: FFSearchQuery): Observable<FFSearchQuery> {
        return searchRepository.searchPercolators(query)
            .map {
                // Only the first SEARCH_TERMS value is used. A null here skips all percolator
                // handling, and the final build gets an empty values map.
                val searchedTerm = query.getFilterValues(FilterConstantsDTO.Keys.SEARCH_TERMS.toString())?.get(0)?.queryValue
                val topCategory = query.getTopCategory()
                val originPage = Constants.AppPage.FREE_SEARCH
                val values: MutableMap<String, List<FFFilterValue>> = mutableMapOf()
                if (searchedTerm != null) {
                    // The let result is discarded. return@let null only leaves this block, so a
                    // rejected match continues to the query-key step below instead of ending the
                    // map.
                    it?.let {
                        if (it.percolatedFacets != null) {
                            // Both flags must be true to accept: accuracy of at least 100 and no
                            // unmatched terms, where null counts as none.
                            val is100 = it.accuracy >= 100f
                            val unmatchedTerms = it.unmatchedTerms.isNullOrEmpty()

                            // Each category must have the next one in the tree as its direct parent
                            val tree = it.percolatedFacets.toDomain().filter { it.type == Facet.Type.CATEGORIES && it.values.isNotEmpty() }.sortedByDescending { it.deep }
                            // Walking from deepest to shallowest, each category's first value must
                            // have the next category's first value as parentId and sit exactly one
                            // level deeper. The last entry passes by having no successor, and an
                            // empty tree passes. For example, deep 3, 2, 1 with matching parents
                            // gives true, while 3, 1 gives false.
                            val treePercolate = tree.foldIndexed(true) { index, x, y ->
                                x && (tree.getOrNull(index + 1)?.let {
                                    y.values.first().parentId == it.values.first().value
                                        && y.deep == it.deep + 1
                                } == true || null == tree.getOrNull(index + 1))
                            }

                            // Counts brand values rather than brand facets, so one facet holding
                            // two brands already rejects the match.
                            val brandsCount = it.percolatedFacets.toDomain()
                                .filter { it.type == Facet.Type.BRANDS && it.values.isNotEmpty() }
                                .flatMap { it.values }

                            // Percolators apply only to a full match with a valid category tree and at most one brand
                            if (!is100 || !unmatchedTerms || !treePercolate || brandsCount.size >= 2) return@let null

                            // An empty result leaves its key out of the map, so the branch checks
                            // below see it as absent.
                            val categories = toFFFilterValue(it.percolatedFacets.toDomain(), Facet.Type.CATEGORIES)
                            if (categories.isNotEmpty()) {
                                values[categoriesKey] = categories
                            }
                            val brands = toFFFilterValue(it.percolatedFacets.toDomain(), Facet.Type.BRANDS)
                            if (brands.isNotEmpty()) {
                                values[brandsKey] = brands
                            }

                            // Colors come from every non-empty color facet regardless of depth,
                            // and they are not flagged as percolators.
                            val colors = it.percolatedFacets.toDomain()
                                .filter { it.type == Facet.Type.COLORS && it.values.isNotEmpty() }
                                .flatMap { it.values }
                                .map { element -> FFFilterValue.fromLegacy(element) }
                            if (colors.isNotEmpty()) {
                                values[colorsKey] = colors
                            }

                            val attributesWithoutPrecalculated = it.percolatedFacets.toDomain()
                                .filter { attribute -> attribute.type == Facet.Type.ATTRIBUTES && attribute.values.isNotEmpty() }

                            // associate keys by dynamic, so when two attribute facets share a
                            // dynamic, only the later one's values remain.
                            val attributes = attributesWithoutPrecalculated.associate { attribute ->
                                attribute.dynamic to attribute.values.map { it.value }
                            }

                            if (attributes.filter { attribute -> attribute.value.isNotEmpty() }.isNotEmpty()) {
                                val newAttributes = attributes.filter { attribute -> attribute.value.isNotEmpty() }
                                val stringBuilder = StringBuilder()

                                // Joins every pair as key:value with commas between. For example,
                                // {size=[M, L], fit=[slim]} gives "size:M,size:L,fit:slim".
                                newAttributes.forEach { mapAttribute ->
                                    mapAttribute.value.forEach { value ->
                                        if (stringBuilder.isNotEmpty()) {
                                            stringBuilder.append(",")
                                        }
                                        stringBuilder.append("${mapAttribute.key}:$value")
                                    }
                                }
                                // The whole attribute selection travels as a single filter value
                                // under attributesKey.
                                values[attributesKey] = mutableListOf(FFFilterValue(queryValue = stringBuilder.toString()))
                            }

                            // show by BRANDS and CATEGORIES
                            // if brands show brands else show categories
                            val hasBrands = values.containsKey(brandsKey)
                            // A new HasTopCategoriesUseCase is created on each emission and
                            // decides from the collected values whether the categories branch
                            // applies.
                            val hasCategories = HasTopCategoriesUseCase(configurationRepository).invoke(values)
                            // Brands win over categories. Every branch builds the same query and
                            // differs only in the marker key added first, and none of them adds
                            // queryKey.
                            return@map when {
                                hasBrands -> {
                                    values["mainBrandBeingShown"] = values[brandsKey] ?: arrayListOf()
                                    SearchQueryHelper.buildProductNewSearchQuery(originPage, topCategory.convertStringToFilterValues(), values).apply {
                                        this.searchedTerm = searchedTerm
                                    }
                                }
                                hasCategories -> {
                                    // hasCategories comes from the other use case, so the
                                    // categories key may be absent, and then an empty list is
                                    // stored.
                                    values["mainCategoryBeingShown"] = values[categoriesKey] ?: arrayListOf()
                                    SearchQueryHelper.buildProductNewSearchQuery(originPage, topCategory.convertStringToFilterValues(), values).apply {
                                        this.searchedTerm = searchedTerm
                                    }
                                }
                                else -> {
                                    SearchQueryHelper.buildProductNewSearchQuery(originPage, topCategory.convertStringToFilterValues(), values).apply {
                                        this.searchedTerm = searchedTerm
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when the percolator path did not return. The search term
                    // becomes the sole filter value under queryKey.
                    values[queryKey] = mutableListOf(FFFilterValue(searchedTerm))
                }
                // Final build for every non-percolated case. searchedTerm is null here when the
                // query had none.
                SearchQueryHelper.buildProductNewSearchQuery(originPage, topCategory.convertStringToFilterValues(), values).apply {
                    this.searchedTerm = searchedTerm
                }
            }
    }
}
