/*
 * Routes clicks on two product page views by an id given at construction; any other id makes the
 * click do nothing. Both paths read the fragment's dataSource when the click happens, so they see
 * whatever product data is loaded by then.
 */
package com.raldeno.farfetchshop.features.product

import android.view.View
import com.raldeno.common.Constants
import com.raldeno.common.extensions.navigateTo
import com.raldeno.domainmodels.recommendations.strategies.RecommendationsStrategy
import com.raldeno.farfetchshop.NavGraphDirections
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType

/**
 * Clicks on the product page by [id]: 1 is the recommendations' shop all, 2 the sales tag, which
 * opens the sale list of the product's category.
 */
internal class FragmentClickCallback(private val fragment: ProductFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val dataSource = fragment.dataSource
        when (id) {
            // If there are no category ids yet, the listing opens with category 0.
            1 -> fragment.navigateTo(
                ProductFragmentDirections.openRecommendationsList(
                    fragment.getString(R.string.user_recommendations_label),
                    Constants.AppPage.PDP,
                    RecommendationsStrategy.PDP_GENERIC_STRATEGY_NAME.strategyName,
                    fragment.getProductIdArgument(),
                    dataSource.categoryIds.firstOrNull() ?: 0
                )
            )
            2 -> {
                // The department is the first category with parentId 0. Without a loaded product
                // or such a category, the click is dropped and nothing is tracked.
                val department = dataSource.product?.categories?.firstOrNull { it.parentId == 0 } ?: return
                // If no child category is found under the department, the department itself is
                // used.
                val category = dataSource.getProductCategoryByParent(department.id) ?: department
                dataSource.trackShopAllModuleOpen()
                fragment.navigateTo(
                    NavGraphDirections.openPLP(
                        category.name,
                        dataSource.setupSaleRedirectQuery(category),
                        ListingTrackingType.DEFAULT,
                        false
                    )
                )
            }
        }
    }
}
