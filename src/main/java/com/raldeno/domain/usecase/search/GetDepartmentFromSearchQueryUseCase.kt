/*
 * Finds a search query's department by passing the configured top-level category ids to the query
 * and taking the first id it returns.
 */
package com.raldeno.domain.usecase.search

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository

/*
*   Get the department id from a search query
* */
class GetDepartmentFromSearchQueryUseCase(
    private val configRepository: ConfigurationRepository = DIFactory.get()
) {
    operator fun invoke(query: FFSearchQuery): Int? {
        val departments = query.getTopCategories(configRepository.getTopLevelCategories().values)
        // Returns null when the query matches none of the configured top-level categories; if
        // several match, the first one in the returned order wins.
        return departments.firstOrNull()
    }
}
