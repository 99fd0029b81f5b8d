/*
 * Drives the bag RecyclerView. Each submitted list is diffed with DIFF, and its rows are built by
 * the ViewHolderProviders registered in init, each of which claims items through accepts. Product
 * rows use View-based holders fed by bagItemActions and promoStyleFlow. Header and footer rows are
 * fixed inflated layouts. The kinds handled by ComposeRow are drawn in Compose inside a
 * ComposeView holder. Taps flow back to bagItemActions, bannerActions or wishlistSharedViewModel,
 * and the exposure tracker set by the caller runs after every list change.
 */
package com.raldeno.bagslice.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.recycleview.BaseListAdapter
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.bagslice.R
import com.raldeno.bagslice.common.BagItemActions
import com.raldeno.bagslice.databinding.ListItemBagBinding
import com.raldeno.bagslice.databinding.ListItemBagComposeBinding
import com.raldeno.bagslice.databinding.ListItemBagHeaderBinding
import com.raldeno.bagslice.models.Banner
import com.raldeno.bagslice.models.BagItemUIModel
import com.raldeno.bagslice.models.BagRecommendationWidget
import com.raldeno.bagslice.models.EmptyUiState
import com.raldeno.bagslice.models.ExpandAllUnavailableItem
import com.raldeno.bagslice.models.Footer
import com.raldeno.bagslice.models.Header
import com.raldeno.bagslice.models.ProductItem
import com.raldeno.bagslice.models.RecommendationBrandUiState
import com.raldeno.bagslice.models.RecommendationProductUiState
import com.raldeno.bagslice.models.RecommendationTitleUiState
import com.raldeno.bagslice.models.ShippingNoteItem
import com.raldeno.bagslice.models.TaskBanner
import com.raldeno.bagslice.models.UnavailableProductItem
import com.raldeno.bagslice.views.BannerView
import com.raldeno.bagslice.views.EmptyBagView
import com.raldeno.bagslice.views.ExpandAllItem
import com.raldeno.bagslice.views.RecommendationProduct
import com.raldeno.bagslice.views.RecommendationTitleView
import com.raldeno.bagslice.views.TaskBannerView
import com.raldeno.bagslice.views.UnavailableItem
import com.raldeno.categoryslice.view.HotBrands
import com.raldeno.pandakit.adapters.provider.FooterProvider
import com.raldeno.pandakit.databinding.ViewListItemContactUsBinding
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.recommendation.RecommendationV2Provider
import com.raldeno.pandakit.recommendation.TitleWidget
import com.raldeno.pandakit.repos.GamificationChannel
import com.raldeno.pandakit.taskbanner.TaskAndEngagementViewModel
import com.raldeno.pandakit.ui.compose.CommonTitleView
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * The bag list: product rows, tips, unavailable groups, banners and recommendations, one view
 * type per kind of [BagItemUIModel].
 */
internal class BagAdapter(
    private val bagItemActions: BagItemActions,
    private val bannerActions: TaskAndEngagementViewModel,
    wishlistSharedViewModel: WishlistSharedViewModel,
    private val promoStyleFlow: StateFlow<GradientSpanStyle>,
) : BaseListAdapter<BagItemUIModel>(DIFF) {

    /**
     * Stays null until setExposureTracker is called, so lists shown before then are not reported;
     * a later call replaces the earlier tracker.
     */
    private var exposureTracker: (() -> Unit)? = null

    init {
        addProvider(BagProductProvider())
        addProvider(BagTipsProvider(bagItemActions))
        addProvider(BagContactUsProvider(bagItemActions))
        addProvider(BagOfflineCoverItemProvider())
        // Header and Footer rows bind nothing but the tag. Their holder inflates a fixed layout,
        // and BaseBagViewHolder.bind only copies item.tag onto the view.
        addProvider(StaticRowProvider(Header::class.java) { ListItemBagHeaderBinding.inflate(it.inflater, it, false).root })
        addProvider(StaticRowProvider(Footer::class.java) { ViewListItemContactUsBinding.inflate(it.inflater, it, false).root })
        // The recommendation provider is not declared for BagItemUIModel, so it is cast to join
        // this adapter. A click reports analytics only for a BagRecommendationWidget, at its
        // indexOf position in currentList, which is -1 if the widget is no longer there. The
        // wishlist toggle is skipped when the product has no summary or no id.
        @Suppress("UNCHECKED_CAST")
        addProvider(
            RecommendationV2Provider(
                wishlistSharedViewModel,
                { (it as? BagRecommendationWidget)?.let { widget -> bagItemActions.analytic_onBagRecommendationItemClicked(widget, currentList.indexOf(widget)) } },
                { isInWishList, product -> product.productSummary?.id?.let { wishlistSharedViewModel.toggleWishlist(it, isInWishList) } },
            ) as ViewHolderProvider<BagItemUIModel>
        )
        // FooterProvider likewise needs an unchecked cast to join this adapter's provider list.
        @Suppress("UNCHECKED_CAST")
        addProvider(FooterProvider() as ViewHolderProvider<BagItemUIModel>)
        // ComposeRowProvider accepts any BagItemUIModel, so it overlaps every provider added above
        // it; it is registered last. Items that ComposeRow does not match render nothing.
        addProvider(ComposeRowProvider { item -> ComposeRow(item) })
    }

    /** [tracker] runs each time a new list is shown, to report the rows in view. */
    fun setExposureTracker(tracker: () -> Unit) {
        exposureTracker = tracker
    }

    /**
     * Runs the tracker whenever the adapter reports a new current list, an empty one included; the
     * two lists passed in are not read.
     */
    override fun onCurrentListChanged(previousList: MutableList<BagItemUIModel>, currentList: MutableList<BagItemUIModel>) {
        exposureTracker?.invoke()
    }

    /**
     * Picks the Compose content for one row by the item's runtime type. The empty state is passed
     * on as a one-element list, and any type without a branch falls to else and draws nothing.
     */
    @Composable
    private fun ComposeRow(item: BagItemUIModel) {
        // For a brand row, the index from HotBrands is looked up with getOrNull, so an
        // out-of-range index does nothing. A valid index opens the listing page filtered to that
        // one brand id, with the brand name passed along.
        when (item) {
            is UnavailableProductItem -> UnavailableItem(item, bagItemActions)
            is ExpandAllUnavailableItem -> ExpandAllItem(item, bagItemActions)
            is Banner -> BannerView(item.uiState, bannerActions::onBannerClicked) {
                // Task taps from both banner kinds are sent with the SHOPPING_BAG channel.
                bannerActions.onTaskClicked(it, GamificationChannel.SHOPPING_BAG)
            }
            is TaskBanner -> TaskBannerView(
                item.taskUiState,
                onClickBanner = bannerActions::openTaskDetail,
                onClickCta = { bannerActions.onTaskClicked(it, GamificationChannel.SHOPPING_BAG) }
            )
            is EmptyUiState -> EmptyBagView(listOf(item), bannerActions)
            is RecommendationTitleUiState -> RecommendationTitleView(item) {}
            is RecommendationProductUiState -> RecommendationProduct(item)
            is RecommendationBrandUiState -> HotBrands(title = "", brands = item.items) { index ->
                item.items.getOrNull(index)?.let { brand ->
                    Navigator.current.navigate(
                        getPageName(R.string.page_listing),
                        ProductListingParameter(SearchFilter.Builder(brands = setOf(brand.brandId)).build()),
                        brand.brandName
                    )
                }
            }
            is ShippingNoteItem -> ShippingNotes(item)
            is TitleWidget -> CommonTitleView(Modifier.fillMaxWidth().padding(spacing_S_PLUS), item.title.orEmpty())
            else -> Unit
        }
    }

    /**
     * Draws one row per shipping note, in list order. Each whole row is tappable and reports its
     * own note, and the icon has no content description. An empty list leaves just the padded
     * column.
     */
    @Composable
    private fun ShippingNotes(item: ShippingNoteItem) {
        Column(Modifier.fillMaxWidth().padding(horizontal = spacing_S_PLUS, vertical = spacing_S)) {
            item.shippingNotes.forEach { note ->
                Row(Modifier.fillMaxWidth().padding(vertical = spacing_XS).clickNoIndication { bagItemActions.onShippingNoteClicked(note) }) {
                    Image(painter = painterResource(note.icon), contentDescription = null)
                    Column(Modifier.padding(start = spacing_XS)) {
                        Text(text = note.title, style = textStyle.S, color = text1)
                        Text(text = note.desc, style = textStyle.S, color = text2)
                    }
                }
            }
        }
    }

    /**
     * An inner class because its holders need the adapter's bagItemActions and promoStyleFlow; it
     * claims only ProductItem rows.
     */
    private inner class BagProductProvider : ViewHolderProvider<BagItemUIModel> {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<BagItemUIModel> =
            BagItemViewHolder(ListItemBagBinding.inflate(parent.inflater, parent, false), bagItemActions, promoStyleFlow)

        override fun accepts(item: Any?): Boolean = item is ProductItem
    }

    /**
     * Serves one fixed layout for items of a given class. accepts uses isInstance, so subclasses
     * of that class match as well, and a null item never matches.
     */
    private class StaticRowProvider(
        private val type: Class<out BagItemUIModel>,
        private val inflate: (ViewGroup) -> View,
    ) : ViewHolderProvider<BagItemUIModel> {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<BagItemUIModel> =
            object : BaseBagViewHolder(inflate(parent)) {}

        override fun accepts(item: Any?): Boolean = type.isInstance(item)
    }

    private class ComposeRowProvider(
        private val content: @Composable (BagItemUIModel) -> Unit,
    ) : ViewHolderProvider<BagItemUIModel> {
        /**
         * The inflated root is the ComposeView that receives the content. A recycled holder calls
         * setContent again on every bind, which replaces the previous item's content. A null item
         * only clears the tag and leaves the old content in place.
         */
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<BagItemUIModel> {
            val binding = ListItemBagComposeBinding.inflate(parent.inflater, parent, false)
            return object : BaseBagViewHolder(binding.root) {
                override fun bind(view: View, item: BagItemUIModel?, position: Int) {
                    super.bind(view, item, position)
                    item?.let { binding.root.setContent { content(it) } }
                }
            }
        }

        override fun accepts(item: Any?): Boolean = item is BagItemUIModel
    }

    companion object {
        private val ViewGroup.inflater: LayoutInflater get() = LayoutInflater.from(context)

        /**
         * Identity rules: product rows match by product id, unavailable rows by the id of the
         * product they wrap, and every other row by exact class plus tag. For example, if product
         * "A" goes from a ProductItem to an UnavailableProductItem, the else branch sees different
         * classes and returns false, so the row is removed and reinserted rather than updated.
         */
        private val DIFF = object : DiffUtil.ItemCallback<BagItemUIModel>() {
            override fun areItemsTheSame(oldItem: BagItemUIModel, newItem: BagItemUIModel): Boolean = when {
                oldItem is ProductItem && newItem is ProductItem -> oldItem.id == newItem.id
                oldItem is UnavailableProductItem && newItem is UnavailableProductItem -> oldItem.productItem.id == newItem.productItem.id
                else -> oldItem::class == newItem::class && oldItem.tag == newItem.tag
            }

            // Contents are compared with equals, so a row is rebound only when its new model is
            // unequal to the old one. The suppression silences the lint check warning that equals
            // may be plain identity.
            @Suppress("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: BagItemUIModel, newItem: BagItemUIModel): Boolean = oldItem == newItem
        }
    }
}
