/*
 * Renders home-feed FCWidget rows through a Compose module inside a recycler view holder.
 * ConciergeProvider claims any FCWidget item, inflates the nested compose layout and gives each
 * holder the click-action sink. Binding passes the widget and its item flow into FCModule. The
 * module's current page is kept in the HomeViewModel's moduleScrollPositions, keyed by deep link,
 * so a row that is recycled and rebound resumes at the page last reported by onPageChanged.
 * Product taps open product detail and other taps open the tapped link, and each tap is then
 * reported to analytics with its index.
 */
package com.raldeno.homeslice.views.concierge

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.homeslice.R
import com.raldeno.homeslice.analytics.ItemType
import com.raldeno.homeslice.databinding.ViewComposeNestedBinding
import com.raldeno.homeslice.fragments.OnHomeClickAction
import com.raldeno.homeslice.models.FCWidget
import com.raldeno.homeslice.viewmodels.HomeViewModel
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName

class ConciergeProvider(
    private val viewModel: HomeViewModel,
    private val homeClickAction: OnHomeClickAction
) : ViewHolderProvider<FCWidget> {
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<FCWidget> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflated without attaching, because the recycler attaches holder views itself.
        val binding = ViewComposeNestedBinding.inflate(layoutInflater, parent, false)
        return ConciergeViewHolder(binding, homeClickAction)
    }

    override fun accepts(item: Any?) = item is FCWidget

    inner class ConciergeViewHolder(
        val binding: ViewComposeNestedBinding,
        private val homeClickAction: OnHomeClickAction
    ) : BaseViewHolder<FCWidget>(binding.root) {
        override fun onBindItem(view: View, item: FCWidget?, position: Int) {
            item ?: return
            // Without a compose view the row is left unbound; without a deep link or item flow
            // its content is cleared. The deep link is required because it is the key for the
            // saved scroll position.
            val fcComposeView = view.findViewById<ComposeView>(R.id.compose_view) ?: return
            val deepLink = item.deepLink ?: return fcComposeView.setContent {}
            val itemFlow = item.itemFlow ?: return fcComposeView.setContent {}
            fcComposeView.setContent {
                // Reads the saved page for this deep link as the start page and writes every page
                // change back under the same key, so two widgets with the same deep link share one
                // position. In both click handlers, navigation runs before the analytics report. A
                // title tap is reported as TITLE and any other link tap as ITEM.
                FCModule(
                    uiState = item,
                    productFlow = itemFlow,
                    initialPage = viewModel.moduleScrollPositions.get(deepLink),
                    onPageChanged = { index ->
                        viewModel.moduleScrollPositions.put(deepLink, index)
                    },
                    onClickProduct = { productId, index ->
                        openProductDetail(productId)
                        homeClickAction.onHomeModuleClicked(item, ItemType.PRODUCT, index)
                    },
                    onOpenDeepLink = { link, index, isTitle ->
                        openDeepLink(link)
                        homeClickAction.onHomeModuleClicked(
                            item,
                            if (isTitle) ItemType.TITLE else ItemType.ITEM,
                            index
                        )
                    }
                )
            }
        }

        private fun openDeepLink(link: String?) {
            // A null link is ignored. Parsed URIs go to the app-wide Navigator, not the view's
            // navigator used for product detail.
            link ?: return
            val uri = Uri.parse(link) ?: return
            Navigator.openUri(uri)
        }

        private fun openProductDetail(id: String) {
            itemView.navigator.navigate(
                pageName = getPageName(R.string.page_product_detail),
                parameter = ProductDetailParameter(productId = id)
            )
        }
    }
}
