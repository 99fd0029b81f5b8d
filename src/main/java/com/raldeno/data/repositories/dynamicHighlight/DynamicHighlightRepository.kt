/*
 * Declares loading of dynamic highlights for one department from a CoreMedia content request,
 * emitting a Result so an absent highlight can arrive as a failure value.
 */
package com.raldeno.data.repositories.dynamicHighlight

import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.data.requests.CoreMediaContentRequest
import com.raldeno.data.utils.Constants
import com.raldeno.domainmodels.dynamicHightlights.DynamicHighlight
import io.reactivex.rxjava3.core.Single

@RepositoryComponent
interface DynamicHighlightRepository {
    fun getDynamicHighlightsByDepartment(
        coreMediaContentRequest: CoreMediaContentRequest,
        department: Constants.Department,
    ): Single<Result<DynamicHighlight>>
}
