/*
 * Builds and runs one product search for the "new in" products of the department stored in
 * settings. Two helper use cases map the department to a set id and to a top category. These go
 * into one query together with an image size and the required field list, and the search
 * repository returns the result as a Single. Nothing is cached, so each call reads settings and
 * builds a fresh query.
 */
package com.raldeno.feature.cubes.usecases

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.helper.ImagesSizesHelper
import com.raldeno.domain.usecase.search.GetNewInForDepartmentUseCase
import com.raldeno.domain.usecase.search.GetTopCategoryForDepartmentUseCase
import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.feature.cubes.SEARCH_REQUIRED_FIELDS
import com.raldeno.sdk.models.search.FilterConstantsDTO
import io.reactivex.rxjava3.core.Single

class LoadNewInSearchUseCase(
    private val searchRepository: SearchRepository = run {
        /**
         * Used only when no repository is passed in; a null lookup that checkInstance lets through
         * still fails at instance!! with a NullPointerException.
         */
        val instance = DIFactory.factoryStrategy.getInstanceOf(SearchRepository::class.java) as? SearchRepository
        DIFactory.checkInstance(instance, SearchRepository::class.java)
        instance!!
    },
    private val settingsRepository: SettingsRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
        DIFactory.checkInstance(instance, SettingsRepository::class.java)
        instance!!
    }
) {

    private val getNewInForDepartmentUseCase = GetNewInForDepartmentUseCase()
    private val getTopCategoryForDepartmentUseCase = GetTopCategoryForDepartmentUseCase()

    operator fun invoke(): Single<ProductSearchResult> {
        val closestImageSize =
            ImagesSizesHelper.getInstance().getClosestImageSize(ImagesSizesHelper.SearchQueryRequest.HOME_PRODUCT_UNIT)
        val department = settingsRepository.applicationDepartment
        val selectedNewInSet = getNewInForDepartmentUseCase(department)
        val topCategory = getTopCategoryForDepartmentUseCase(settingsRepository.applicationDepartment)
        val searchQuery = FFSearchQuery()
        // Set, image size and category each get a single value, while FIELDS takes the whole
        // SEARCH_REQUIRED_FIELDS list.
        searchQuery.addFilterValue(FilterConstantsDTO.Keys.SETS, FFFilterValue(selectedNewInSet))
        searchQuery.addFilterValue(FilterConstantsDTO.Keys.IMAGES_SIZES, FFFilterValue(closestImageSize))
        searchQuery.addFilterValue(FilterConstantsDTO.Keys.CATEGORIES, FFFilterValue(topCategory))
        searchQuery.addFilterValuesList(FilterConstantsDTO.Keys.FIELDS, SEARCH_REQUIRED_FIELDS)
        return searchRepository.getProducts(searchQuery, 1, 100)
    }
}
