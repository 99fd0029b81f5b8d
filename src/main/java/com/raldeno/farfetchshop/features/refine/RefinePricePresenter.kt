/*
 * Validates the typed minimum and maximum price, turns them into a filter value with formatted
 * display names, puts it into the search query in place of any earlier value of this filter type,
 * and runs the search. checkPriceValues must run before searchProductsAndApplyFilter, which
 * converts non-empty text with toInt.
 */
package com.raldeno.farfetchshop.features.refine

import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domain.usecase.price.CreateCurrencyFormatForCountryUseCase
import com.raldeno.domain.usecase.price.GetFormattedPriceStringUseCase
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import com.raldeno.farfetchshop.managers.RefineManager
import com.raldeno.sdk.provider.GsonProvider
import io.reactivex.rxjava3.core.Observable

class RefinePricePresenter(
    private val getFormattedPriceStringUseCase: GetFormattedPriceStringUseCase = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(GetFormattedPriceStringUseCase::class.java) as? GetFormattedPriceStringUseCase
        DIFactory.checkInstance(instance, GetFormattedPriceStringUseCase::class.java)
        instance!!
    },
    private val createCurrencyFormatForCountryUseCase: CreateCurrencyFormatForCountryUseCase = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(CreateCurrencyFormatForCountryUseCase::class.java) as? CreateCurrencyFormatForCountryUseCase
        DIFactory.checkInstance(instance, CreateCurrencyFormatForCountryUseCase::class.java)
        instance!!
    }
) : RefineFilterPresenter<BaseRefineCallback>() {

    // Written only by checkPriceValues and read by the fragment before showing results.
    var isInvalidRange = false
        private set

    override fun addQueryFilterValue(filterValue: FFFilterValue): FFSearchQuery {
        val query = super.addQueryFilterValue(filterValue)
        // When a filter is set, its key is emptied and refilled with this single value, so the
        // query holds one price range at a time; without a filter the base query is returned as
        // is.
        getFilter()?.let {
            query.removeFilterKey(it.type.toString())
            query.addFilterValue(it.type.toString(), filterValue)
        }
        return query
    }

    fun checkPriceValues(maxValueInputText: String, minValueInputText: String): Boolean {
        val minValue = minValueInputText.toIntOrNull()
        val maxValue = maxValueInputText.toIntOrNull()

        // Non-numeric text counts as absent. Both absent is invalid, as is a maximum below the
        // minimum, or below zero with no minimum: min 50 with max 30 fails, min 50 with no max
        // passes, no min with max 30 passes.
        if (minValue == null && maxValue == null || maxValue != null && maxValue < (minValue ?: 0)) {
            isInvalidRange = true
            return false
        }

        isInvalidRange = false
        return true
    }

    fun createFilterValue(minValue: Int, maxValue: Int) = FFFilterValue(minValue).apply {
        this.valueUpperBound = maxValue
        // For 20 and 100 the query value is "20-100" and the name joins the two formatted prices
        // with " - ".
        this.queryValue = "$minValue-$maxValue"
        this.name = "${getFormattedPriceStringUseCase(minValue.toDouble(), createCurrencyFormatForCountryUseCase.execute(), localizationRepository.countryCode, Constants.AppPage.REFINE)} - ${getFormattedPriceStringUseCase(maxValue.toDouble(), createCurrencyFormatForCountryUseCase.execute(), localizationRepository.countryCode, Constants.AppPage.REFINE)}"
    }

    fun createMinFilterValue(minValue: Int) = FFFilterValue(minValue).apply {
        // No upper bound is set, so the query value is just the minimum, such as "20", and the
        // name ends in " - ...".
        this.queryValue = minValue.toString()
        this.name = String.format("%1\$s - ...", getFormattedPriceStringUseCase(minValue.toDouble(), createCurrencyFormatForCountryUseCase.execute(), localizationRepository.countryCode, Constants.AppPage.REFINE))
    }

    fun getCurrencySymbol(): String? {
        return createCurrencyFormatForCountryUseCase.execute().currency?.symbol
    }

    override fun getFilterValuesForType(type: Facet.Type, originalFacets: List<Facet>, currentlySelectedFacets: List<Facet>?, currentSearchQuery: FFSearchQuery?): List<FFFilterValue> {
        // Facets are ignored; values come only from the current query, or an empty list without
        // one.
        return currentSearchQuery?.getFilterValues(type.toString()) ?: emptyList()
    }

    override fun removeQueryFilterValue(filterValue: FFFilterValue): FFSearchQuery {
        // The Gson round trip yields a separate copy, so dropping this filter's key leaves
        // RefineManager.currentSearchQuery unchanged.
        val json = GsonProvider.getInstance().toJson(RefineManager.currentSearchQuery, FFSearchQuery::class.java)
        val query = GsonProvider.getInstance().fromJson(json, FFSearchQuery::class.java)
        getFilter()?.let { query.removeFilterKey(it.type.toString()) }
        return query
    }

    fun searchProductsAndApplyFilter(minValueInputText: String, maxValueInputText: String): Observable<List<FilterUIModel>> {
        // An empty minimum becomes 0 and an empty maximum selects the open-ended filter, so min ""
        // with max "100" searches "0-100".
        val minValue = if (minValueInputText.isEmpty()) 0 else minValueInputText.toInt()
        return if (maxValueInputText.isEmpty()) {
            searchProductsWithParametersRx(addQueryFilterValue(createMinFilterValue(minValue)))
        } else {
            searchProductsWithParametersRx(addQueryFilterValue(createFilterValue(minValue, maxValueInputText.toInt())))
        }
    }
}
