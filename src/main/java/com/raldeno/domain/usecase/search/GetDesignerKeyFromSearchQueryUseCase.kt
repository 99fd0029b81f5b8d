/*
 * Chains the department lookup and the designer-key lookup to get the favourite-designers key for
 * a search query, returning null when either step gives nothing.
 */
package com.raldeno.domain.usecase.search

import com.raldeno.data.model.search.FFSearchQuery

/*
*   Get the favourite designers key for the specific searchQuery
* */
class GetDesignerKeyFromSearchQueryUseCase(
    private val getDesignerKeyFromDepartmentUseCase: GetDesignerKeyFromDepartmentUseCase = GetDesignerKeyFromDepartmentUseCase(),
    private val getDepartmentFromSearchQueryUseCase: GetDepartmentFromSearchQueryUseCase = GetDepartmentFromSearchQueryUseCase(),
) {
    operator fun invoke(searchQuery: FFSearchQuery?): String? {
        return if (searchQuery != null) {
            // A query that matches no configured top-level category yields null here, rather than
            // the women fallback that the department-to-key use case would apply.
            getDepartmentFromSearchQueryUseCase(searchQuery)?.let {
                getDesignerKeyFromDepartmentUseCase(it)
            }
        } else {
            null
        }
    }
}
