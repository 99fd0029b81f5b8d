/*
 * Maps a department word to a configured category id, and turns app-link data into search queries
 * for the product listing page (PLP). The model-based overload gets extra filters for the PLP page
 * from the model. It then calls the list-based overload, which converts the department ids to
 * filter values and passes everything to SearchQueryHelper with the PLP page constant. Department
 * lookup reads its ids from a ConfigurationRepository, which comes from the DI factory when the
 * caller passes none.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pushes

import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.extensions.convertToFilterValues
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domainmodels.deeplink.FFAppLinkingModel
import com.raldeno.domainmodels.menu.DepartmentType
import com.raldeno.farfetchshop.extensions.mapToFilters

object AppLinksHelper {

    fun fetchProductSearchQuery(model: FFAppLinkingModel): FFSearchQuery {
        val extraFilters = model.mapToFilters(Constants.AppPage.PLP)
        return fetchProductSearchQuery(model.departmentList, extraFilters)
    }

    fun fetchProductSearchQuery(
        departments: List<Int>,
        extraFilters: Map<String, List<FFFilterValue>>
    ): FFSearchQuery {
        return SearchQueryHelper.buildProductNewSearchQuery(
            Constants.AppPage.PLP,
            departments.convertToFilterValues(),
            extraFilters
        )
    }

    /**
     * Both sides are lowercased, so "Women", "WOMEN" and "women" all return getWomenCategoryId().
     * Any string that matches none of the three department values returns defaultDepartment
     * unchanged.
     */
    fun getDepartmentFromLinkValue(
        department: String,
        defaultDepartment: Int,
        configurationRepository: ConfigurationRepository = run {
            // Resolve the repository through the DI factory when none is given
            val instance = DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java)
                as? ConfigurationRepository
            // The as? cast turns a wrongly typed binding into null instead of a
            // ClassCastException. That null then reaches checkInstance and the !! below. This
            // default block runs only on calls that omit the argument.
            DIFactory.checkInstance(instance, ConfigurationRepository::class.java)
            instance!!
        }
    ): Int {
        val dep = department.lowercase()
        return when {
            dep == DepartmentType.WOMEN.value.lowercase() -> {
                configurationRepository.getWomenCategoryId()
            }
            dep == DepartmentType.MEN.value.lowercase() -> {
                configurationRepository.getMenCategoryId()
            }
            dep == DepartmentType.KIDS.value.lowercase() -> {
                configurationRepository.getKidsCategoryId()
            }
            else -> {
                defaultDepartment
            }
        }
    }
}
