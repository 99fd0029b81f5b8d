package com.raldeno.domain.usecase.plps

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.messsagingTool.MessagingToolRequest
import com.raldeno.domainmodels.contextualmessages.AttributeName
import com.raldeno.domainmodels.contextualmessages.AttributeValue
import com.raldeno.domainmodels.contextualmessages.CustomAttribute
import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.domainmodels.search.FilterConstants

/**
 * @param topCategories - names of top categories to look up in the search query
 * @param appDefaultDepartments - categoryIDs of default departments used when the search query has no top categories
 */
class CreateTopBannerRequestFromSearchQueryUseCase(
    private val topCategories: Collection<String>,
    private val appDefaultDepartments: Collection<Int>
) {

    /**
     * A null query still builds a request, scoped only to the default departments.
     */
    fun execute(searchQuery: FFSearchQuery?): MessagingToolRequest {
        val pageAttribute = CustomAttribute(
            AttributeName.PAGE,
            listOf(AttributeValue.PLP)
        )
        val touchPointRequest =
            MessagingToolRequest(TouchPoint.GlobalPOS)

        if (searchQuery != null) {
            // Either lookup may return null or an empty list, and both cases skip that id.
            val sets: List<FFFilterValue>? =
                searchQuery.getFilterValues(FilterConstants.Keys.SETS.toString())
            val brands: List<FFFilterValue>? =
                searchQuery.getFilterValues(FilterConstants.Keys.BRANDS.toString())

            if (!sets.isNullOrEmpty()) {
                // Only the first selected set is sent, and any further sets are not included.
                touchPointRequest.setId = sets[0].value
            }

            if (!brands.isNullOrEmpty()) {
                touchPointRequest.brandId = brands[0].value
            }
            // top categories of the search, or the default departments when there are none
            val topSet = searchQuery.getTopCategories(topCategories).toMutableList()
            if (topSet.isEmpty()) {
                topSet.addAll(appDefaultDepartments)
            }
            // topSet is never empty here unless appDefaultDepartments is empty too.
            touchPointRequest.categoryIds = topSet
        } else {
            touchPointRequest.categoryIds = appDefaultDepartments.toList()
        }

        // Every request carries the PLP page attribute, whether or not a query was given.
        touchPointRequest.customAttributeList = listOf(pageAttribute)

        // grab first three banners
        touchPointRequest.numberOfResults = 3
        return touchPointRequest
    }
}
