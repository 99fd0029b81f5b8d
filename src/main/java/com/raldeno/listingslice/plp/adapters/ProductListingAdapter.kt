/*
 * Binds four kinds of listing rows in one RecyclerView and diffs submitted lists with Diff.
 * getItemViewType maps each model type to a constant. onCreateViewHolder builds a binding holder
 * for Access and billboard rows and a bare ComposeView for products and sales banners.
 * onBindViewHolder then fills each holder by the item's type. Claims and the banner adapters use
 * the listing view model, and wishlist toggles go to the shared wishlist view model.
 */
package com.raldeno.listingslice.plp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.listingslice.R
import com.raldeno.listingslice.databinding.ListItemListingPosBinding
import com.raldeno.listingslice.databinding.ViewListingBillboardBannerBinding
import com.raldeno.listingslice.plp.models.BillboardBannerCollectionModel
import com.raldeno.listingslice.plp.models.ProductListingAccessMessage
import com.raldeno.listingslice.plp.models.ProductListingItemModel
import com.raldeno.listingslice.plp.models.ProductListingProductModel
import com.raldeno.listingslice.plp.models.ProductListingSalesBannerModel
import com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel
import com.raldeno.pandakit.product.ProductCard
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * The listing's rows: product cards, the Access message, the sales banner and the billboard carousel.
 * Row clicks are taken by the RecyclerView's item click; [headerRect] is the brand header's bounds.
 */
class ProductListingAdapter(
    private val headerRect: State<Rect?>,
    private val viewModel: ProductListingViewModel,
    private val wishlistViewModel: WishlistSharedViewModel,
    private val spanStyle: StateFlow<GradientSpanStyle>
) : ListAdapter<ProductListingItemModel, RecyclerView.ViewHolder>(Diff) {

    /**
     * There is no else branch, so these four cases must cover every subtype of
     * ProductListingItemModel for this to compile. A new row type also needs a case in both
     * methods below.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ProductListingProductModel -> TYPE_PRODUCT
        is ProductListingAccessMessage -> TYPE_ACCESS
        is ProductListingSalesBannerModel -> TYPE_SALES
        is BillboardBannerCollectionModel -> TYPE_BILLBOARD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // TYPE_PRODUCT and TYPE_SALES get a bare ComposeView that is filled at bind time, which is
        // why onBindViewHolder casts itemView to ComposeView for them. The binding rows inflate
        // with attach false so that RecyclerView adds the view.
        return when (viewType) {
            TYPE_ACCESS -> BindingHolder(ListItemListingPosBinding.bind(inflater.inflate(R.layout.list_item_listing_pos, parent, false)))
            TYPE_BILLBOARD -> BindingHolder(ViewListingBillboardBannerBinding.inflate(inflater, parent, false))
            else -> object : RecyclerView.ViewHolder(ComposeView(parent.context)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ProductListingProductModel -> (holder.itemView as ComposeView).setContent {
                // The span style is passed as a lambda that reads the flow's value at call time.
                // The click lambda is empty, and the wishlist toggle sends the product id, checked
                // state and price.
                ProductCard(
                    item.item,
                    wishlistViewModel.wishlistIds,
                    { spanStyle.value },
                    {},
                    { isChecked -> wishlistViewModel.toggleWishlist(item.item.productId, isChecked, item.item.price) }
                )
            }
            is ProductListingSalesBannerModel -> (holder.itemView as ComposeView).setContent {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Image(painterResource(item.backgroundImage), item.title, Modifier.fillMaxWidth(), contentScale = ContentScale.Crop)
                    Text(item.title, style = textStyle.title)
                }
            }
            is ProductListingAccessMessage -> with((holder as BindingHolder<*>).binding as ListItemListingPosBinding) {
                tvPos.text = item.accessMessage.message
                // The claim button is disabled while this message's claim is PROCESSING. The
                // listener is replaced on each bind, so a recycled row claims the item it now
                // shows.
                tvClaim.isEnabled = item.claimStatus != ProductListingAccessMessage.ClaimStatus.PROCESSING
                tvClaim.setOnClickListener { viewModel.claimFreeShippingReward(item) }
            }
            is BillboardBannerCollectionModel -> with((holder as BindingHolder<*>).binding as ViewListingBillboardBannerBinding) {
                // A recycled holder still carries the previous item's callback. Unregistering it
                // first stops page changes from writing into the old item's currentIndex.
                holder.pageCallback?.let { banner.unregisterOnPageChangeCallback(it) }
                banner.adapter = BannerAdapters(viewModel).apply { submitList(item.banners) }
                indicator.count = item.banners.size
                // Restores the saved page without animation; a carousel left on banner 2 opens on
                // banner 2 again when scrolled back.
                banner.setCurrentItem(item.currentIndex, false)
                indicator.onPageSelected(item.currentIndex)
                val callback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // The index is written into the model so it outlives the holder, since the
                        // next bind reads it back.
                        item.currentIndex = position
                        indicator.onPageSelected(position)
                    }
                }
                holder.pageCallback = callback
                banner.registerOnPageChangeCallback(callback)
            }
        }
    }

    private class BindingHolder<VB : androidx.viewbinding.ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {
        var pageCallback: ViewPager2.OnPageChangeCallback? = null
    }

    private object Diff : DiffUtil.ItemCallback<ProductListingItemModel>() {
        /**
         * Products match by product id. Any other row matches a row of the same class, so a new
         * sales banner counts as the old one updated.
         */
        override fun areItemsTheSame(oldItem: ProductListingItemModel, newItem: ProductListingItemModel): Boolean =
            if (oldItem is ProductListingProductModel && newItem is ProductListingProductModel) {
                oldItem.item.productId == newItem.item.productId
            } else oldItem::class == newItem::class

        /**
         * Compares with equals. BillboardBannerCollectionModel is a plain class, so a new instance
         * never equals the old one and is always rebound.
         */
        override fun areContentsTheSame(oldItem: ProductListingItemModel, newItem: ProductListingItemModel): Boolean =
            oldItem == newItem
    }

    private companion object {
        const val TYPE_PRODUCT = 0
        const val TYPE_ACCESS = 1
        const val TYPE_SALES = 2
        const val TYPE_BILLBOARD = 3
    }
}
