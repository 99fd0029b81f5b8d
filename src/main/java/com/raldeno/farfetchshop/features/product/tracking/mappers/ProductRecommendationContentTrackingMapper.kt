/*
 * Builds omnitracking content models for a product recommendations list. mapTrackingContent
 * describes the list module, keyed by the recommendation id, and mapTrackingProductContent
 * describes each product inside it. The two functions share no state and can be called in any
 * order.
 */
package com.raldeno.farfetchshop.features.product.tracking.mappers

import com.raldeno.domainmodels.category.ProductGender
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.omnitracking.manager.content.models.ContentChildrenModuleModel
import com.raldeno.tracking.omnitracking.manager.content.models.ContentModuleModel
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel

/**
 * The module id puts Local_Recs_ in front of the recommendation id, so id "42" gives
 * "Local_Recs_42". The same id is also passed unchanged as recommendationsId, and the module
 * starts in the Placeholder state.
 */
fun mapTrackingContent(
    recommendationId: String
): ContentTrackingModel =
    ContentTrackingModel(
        modulesModel = mutableListOf(
            ContentModuleModel(
                moduleIdentification = ContentTrackingId(moduleId = "Local_Recs_$recommendationId"),
                moduleType = "ProductList",
                moduleState = OTExtendedContract.ModuleState.Placeholder,
                contentType = OTExtendedContract.ContentType.Dynamic,
                recsType = OTExtendedContract.RecommendationsType.Inspire,
                recsStrategy = "appandroid_pdp_generic",
                recommendationsId = recommendationId
            )
        )
    )

/**
 * Produces one child entry per summary in input order, so an empty list gives an empty list. The
 * three leading positional arguments are all empty strings.
 */
fun mapTrackingProductContent(
    productSummaryList: List<ProductSummary>
): List<ContentChildrenModuleModel> = mutableListOf<ContentChildrenModuleModel>().apply {
    productSummaryList.forEach {
        add(
            ContentChildrenModuleModel(
                "",
                "",
                "",
                targetType = OTExtendedContract.TargetType.Product,
                targetId = it.id.toString(),
                moduleContentDepartment = when (it.gender) {
                    // The department is the lowercased label, so MAN maps to "men".
                    ProductGender.MAN -> "Men".lowercase()
                    ProductGender.WOMAN -> "Women".lowercase()
                    // Unisex products list both departments joined by a comma with no space,
                    // giving "men,women". Any other gender value falls through to an empty string.
                    ProductGender.UNISEX -> "${"Men".lowercase()},${"Women".lowercase()}"
                    else -> ""
                },
            )
        )
    }
}
