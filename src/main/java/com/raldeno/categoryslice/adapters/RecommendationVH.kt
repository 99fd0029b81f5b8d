/*
 * Binds a recommendation widget row: a title, a subtitle, a horizontal product list and a button.
 * Each of the two click paths reports an analytics event through the shared CategoryPageActions
 * and then asks it to navigate. Product taps go to a product detail page and the button goes to a
 * listing page. The handlers close over the widget data of the latest bind, so a recycled holder
 * reports and opens whatever it was last bound to.
 */
package com.raldeno.categoryslice.adapters

import com.raldeno.appkit.ui.utils.onItemClick
import com.raldeno.categoryslice.R
import com.raldeno.categoryslice.analytics.CategoryTrackingData
import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.databinding.ListItemCategoryRecommendationBinding
import com.raldeno.categoryslice.model.CategoryUIModel
import com.raldeno.pandakit.navigations.NavigateParameter
import com.raldeno.categoryslice.model.RecommendationWidget
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.navigations.getPageName

internal class RecommendationVH(private val binding: ListItemCategoryRecommendationBinding) :
    CategoryViewHolder(binding.root) {
    override fun bind(uiModel: CategoryUIModel, actions: CategoryPageActions) {
        // Any model that is not a RecommendationWidget makes bind return at once, so the views
        // keep whatever content they had before.
        val data = uiModel as? RecommendationWidget ?: return
        binding.apply {
            tvTitle.text = data.title
            tvSubtitle.text = data.subTitle
            rvRecommendations.let { recycleView ->
                recycleView.itemAnimator = null
                // The adapter is created only on the first bind of this RecyclerView and kept on
                // later binds, so it holds the actions passed the first time.
                recycleView.adapter = recycleView.adapter ?: ProductItemAdapter(actions)
                // If the RecyclerView holds some other adapter, the safe cast yields null and no
                // product list is submitted.
                val adapter = recycleView.adapter as? ProductItemAdapter
                adapter?.submitList(data.productCards)
                recycleView.onItemClick { _, position, _ ->
                    data.productCards.getOrNull(position)?.let {
                        actions.analytic_onModuleClicked(
                            CategoryTrackingData.Localytics(
                                entryType = data.entryType,
                                moduleTypeClicked = "Recommendation",
                                moduleTitleClicked = data.productCards.getOrNull(position)?.productName,
                                moduleClickedPosition = position + 1,
                            )
                        )
                        // Opens product detail with the tapped card's productId and merchantId.
                        actions.navigate(
                            NavigateParameter(
                                destination = R.string.page_product_detail.getPageName(),
                                param = ProductDetailParameter(
                                    productId = it.productId,
                                    contextMerchantId = it.merchantId,
                                ),
                            )
                        )
                    }
                }
            }
            btnNavigate.apply {
                text = data.buttonText
                setOnClickListener {
                    // The button event always uses entry type "Shop All" and position 1, whatever
                    // the widget's own entryType is.
                    actions.analytic_onModuleClicked(
                        CategoryTrackingData.Localytics(
                            entryType = "Shop All",
                            moduleTypeClicked = "Button",
                            moduleTitleClicked = data.buttonText,
                            moduleClickedPosition = 1,
                        )
                    )
                    // Opens the listing page for the widget's dataSource and shows the widget
                    // title as the page title.
                    actions.navigate(
                        NavigateParameter(
                            destination = R.string.page_listing.getPageName(),
                            param = ProductListingParameter(data.dataSource),
                            title = data.title,
                        )
                    )
                }
            }
        }
    }
}
