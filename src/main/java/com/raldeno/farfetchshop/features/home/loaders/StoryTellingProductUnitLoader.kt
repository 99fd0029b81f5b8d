/*
 * Loads up to 9 (loadUnit) or 6 (loadDynamic) products for a storytelling home unit and reports a
 * HomeOperation code: 0 for enough products, 1 for too few, 2 on any error. loadUnit uses the
 * brand ids already on the module, while loadDynamic first extends them with fetched exclusive
 * brands. Each brand gets its own filtered query, run in sequence. The keyed results merge into
 * one map, which is flattened, capped and stored in the module's children.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domain.models.FFHomeUnitProductSummaryCTA
import com.raldeno.domain.usecase.product.LoadFacetsAndProductsUseCase
import com.raldeno.domain.usecase.product.LoadUnitProductsUseCase
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import com.raldeno.farfetchshop.features.home.uimodels.StoryTellingProductUnitUIModel
import com.raldeno.sdk.models.search.FilterConstantsDTO
import io.reactivex.rxjava3.core.Observable

class StoryTellingProductUnitLoader(
    priceDisplayContext: PriceDisplayContext,
    private val codeGuardsService: CodeGuardsService = DIFactory.get(),
    loadUnitProductsUseCase:  LoadUnitProductsUseCase = LoadUnitProductsUseCase(priceDisplayContext),
    loadFacetsAndProductsUseCase:  LoadFacetsAndProductsUseCase  =  LoadFacetsAndProductsUseCase(priceDisplayContext)
    ):  HomeUnitProductsLoader<StoryTellingProductUnitUIModel>
(
    "multiExclusiveDesigners",
    priceDisplayContext,
    loadUnitProductsUseCase, loadFacetsAndProductsUseCase
) {

    /**
     * Always an empty string and never null, so the let below always appends a CTA item with empty
     * text.
     */
    private val ctaText: String? = ""

    /**
     * Default implementation to load static modules.
     */
    override fun loadUnit(
        module: StoryTellingProductUnitUIModel,
        query: FFSearchQuery?
    ): Observable<HomeOperation<StoryTellingProductUnitUIModel>> {

        // Cache the products of the first query.
        val cachedProducts: HashMap<String, List<FFHomeUnitProduct>> = HashMap()

        // The first query's keyed results only go into cachedProducts. The stream then switches to
        // the brand ids, so only the per-brand queries feed the merge directly.
        return loadProductsForExclusiveDesigners(module, query, 50)
            .flatMap {
                cachedProducts.putAll(it)
                return@flatMap Observable.fromIterable(module.cardProductsContextIds)
            }
            .concatMap { brandId ->
                val newQuery = query?.copy()
                // The brand filter goes on query.copy() rather than on query itself. A null query
                // gives a null newQuery, which is passed on as is.
                newQuery?.addFilterValue(
                    FilterConstantsDTO.Keys.BRANDS.toString(),
                    FFFilterValue(brandId)
                )
                // concatMap runs the brand requests one after another, so toList collects their
                // results in brand-id order.
                loadProductsForExclusiveDesigners(module, newQuery, 2)
            }
            .toList()
            .flatMapObservable { listProducts ->
                val map = mutableMapOf<String, List<FFHomeUnitProduct>>()

                // Merge the results of all brand queries.
                listProducts.map { map.putAll(it) }
                // Size counts distinct map keys, not brands. Entries with the same key overwrite
                // each other. Example: two keys merged gives size 2, so every cached entry is put
                // in, replacing same-key lists.
                if (map.size < 3) { // We don't have 3 brands. We have to choose randomly from the first query.
                    // In the insertion-ordered map, replaced keys keep their place. Only new keys
                    // land in shuffled order, and that order decides which products survive
                    // take(9).
                    val shuffledKeys = cachedProducts.keys.shuffled()
                    shuffledKeys.forEach { shuffledKey ->
                        cachedProducts[shuffledKey]?.let {
                            map[shuffledKey] = it
                        }
                    }
                }
                // Taking 9 products maximum
                Observable.just(map.values.flatten().take(9).toMutableList())
            }
            .doOnNext {
                // Example: 9 products become 10 children, the last being the CTA.
                module.children = it
                // The CTA is appended to the same list held by module.children; the size check
                // below does not count it.
                ctaText?.let { cta -> it.add(FFHomeUnitProductSummaryCTA(cta)) }
            }
            .map {
                // Fewer than 3 products: the unit cannot be shown.
                if (it.isEmpty() || it.count { p -> p !is FFHomeUnitProductSummaryCTA } < 3) {
                    // Example: 2 products plus the CTA count as 2, giving code 1. 3 products give
                    // code 0.
                    return@map HomeOperation(module, 1)
                }
                return@map HomeOperation(module, 0)
            }
            .onErrorReturn { HomeOperation(module, 2) }

    }


    /**
     * Logic for Dynamic module. Loading of the top 2 brands per store.
     */
    fun loadDynamic(
        unit: StoryTellingProductUnitUIModel,
        query: FFSearchQuery?
    ): Observable<HomeOperation<LoaderModuleUIModel>> {

        // Up to 6 products
        return loadExclusiveBrands(unit, query, 2)
            .flatMap { listIntegers ->

                // The integers are the context ids of the brands.
                // Add new brands until there are more than 2.

                val newCardProductsContextIds = ArrayList(unit.cardProductsContextIds)

                // Stored ids stay first. Fetched ids are appended without duplicates, and the loop
                // stops once the list holds 3 or more. Example: stored [a] and fetched [b, a, c,
                // d] give [a, b, c]. With 3 already stored, one new id is still added before the
                // check.
                for (brandId in listIntegers) {

                    if (!newCardProductsContextIds.contains(brandId)) {
                        newCardProductsContextIds.add(brandId)
                    }

                    if (newCardProductsContextIds.size > 2) break
                }

                // The unit is updated before any product request, so the new ids stay even if
                // those requests fail.
                unit.cardProductsContextIds = newCardProductsContextIds

                Observable.fromIterable(newCardProductsContextIds)
            }.concatMap { brandId ->
                val newQuery = query?.copy()
                newQuery?.addFilterValue(
                    FilterConstantsDTO.Keys.BRANDS.toString(),
                    FFFilterValue(brandId)
                )
                loadProductsForExclusiveDesigners(unit, newQuery, 2)
            }.toList()
            .flatMapObservable { listProducts ->
                val map = mutableMapOf<String, List<FFHomeUnitProduct>>()

                // Merge the results of all brand queries.
                listProducts.map { map.putAll(it) }

                // Taking 6 products maximum
                Observable.just(map.values.flatten().take(6))
            }.doOnNext {
                unit.children = it?.toMutableList() ?: arrayListOf()
            }.map<HomeOperation<LoaderModuleUIModel>> {
                val unitSize = it.size

                // Only a full 6 products gives code 0, since take(6) never allows more.
                if (unitSize >= 6){
                    return@map HomeOperation(unit, 0)
                }

                return@map HomeOperation(unit, 1)
            }.onErrorReturn {
                // Any error from the brand or product requests becomes code 2 instead of ending
                // the stream.
                return@onErrorReturn HomeOperation(unit, 2)
            }
    }

}
