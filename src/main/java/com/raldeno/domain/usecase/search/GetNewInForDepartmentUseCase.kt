/*
 * Builds, once at construction, a map from the configured men, women and kids department ids to
 * new-in category id strings, then answers lookups from it with a fallback.
 */
package com.raldeno.domain.usecase.search

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository

/**
 * Get newin category id for specific department
 */
class GetNewInForDepartmentUseCase(
    configurationRepository: ConfigurationRepository = DIFactory.get(),
) {
    /**
     * The map is filled only in init, so config changes after construction are not seen. A
     * department whose config key is missing gets no entry.
     */
    private val newInByDepartment = mutableMapOf<Int, String>()

    init {
        configurationRepository.getTopLevelCategories().let {
            val menId = it["TopCategoryIdMen"]?.toInt()
            val womenId = it["TopCategoryIdWomen"]?.toInt()
            val kidsId = it["TopCategoryIdKids"]?.toInt()

            menId?.let { id ->
                newInByDepartment[id] = "9645"
            }
            womenId?.let { id ->
                newInByDepartment[id] = "9644"
            }
            // Entries are put in men, women, kids order, so if two departments share an id, the
            // later assignment overwrites the earlier one.
            kidsId?.let { id ->
                newInByDepartment[id] = "11888"
            }
        }
    }

    operator fun invoke(department: Int): String {
        // Any unmapped department, beauty included, gets "9644", the same value stored for women.
        return newInByDepartment.getOrDefault(department, "9644")
    }
}
