/*
 * Builds, once at construction, a map from the configured men, women and kids department ids to
 * the repository's matching category ids, then answers lookups from it.
 */
package com.raldeno.domain.usecase.search

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository

/**
 * Get correspondent category id for specific department
 */
class GetTopCategoryForDepartmentUseCase(
    configurationRepo: ConfigurationRepository = DIFactory.get(),
) {
    /**
     * The repository's category id getters are read only during init, so later config changes are
     * not reflected.
     */
    private val topCategoryByDepartment = mutableMapOf<Int, Int>()

    init {
        configurationRepo.getTopLevelCategories().let {
            val menId = it["TopCategoryIdMen"]?.toInt()
            val womenId = it["TopCategoryIdWomen"]?.toInt()
            val kidsId = it["TopCategoryIdKids"]?.toInt()

            menId?.let { id ->
                topCategoryByDepartment[id] = configurationRepo.getMenCategoryId()
            }
            womenId?.let { id ->
                topCategoryByDepartment[id] = configurationRepo.getWomenCategoryId()
            }
            // Entries are put in men, women, kids order, so when two departments share an id, the
            // last one is kept.
            kidsId?.let { id ->
                topCategoryByDepartment[id] = configurationRepo.getKidsCategoryId()
            }
        }
    }

    operator fun invoke(department: Int): Int {
        // A department without an entry returns -1, so callers must check for it. This covers
        // beauty and any department whose config key was missing.
        return topCategoryByDepartment.getOrDefault(department, -1)
    }
}
