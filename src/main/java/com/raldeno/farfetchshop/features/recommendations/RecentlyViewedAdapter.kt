/*
 * Shows recently viewed products by reusing the recommendation view holder and its listener
 * contract. Items are stored as product summary DTOs and converted to domain summaries each time a
 * holder binds. The top-level factory passes one bag callback as both the item-click listener and
 * the target of the wishlist listener, so that single object receives every event from the list.
 */
package com.raldeno.farfetchshop.features.recommendations

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.core.images.ImageLoader
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.features.bag.components.BagAdapter
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter
import com.raldeno.mappers.search.productSummary.toDomain
import com.raldeno.sdk.models.search.ProductSummaryDTO

class RecentlyViewedAdapter(
    private val imageLoader: ImageLoader,
    private val wishListListener: (productId: Int?, wishIdentifier: Int?, price: Double?) -> Unit,
    private val recentlyViewedItemClickClickListener: RecentlyViewedItemClickListener
) : FFBaseRecyclerAdapter<RecommendationVH, ProductSummaryDTO>() {
    interface RecentlyViewedItemClickListener {
        fun onItemRecentlyViewedClick(product: ProductSummary, imageView: ImageView)
    }

    abstract class VH(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Item clicks arrive through the recommendation listener. That listener also carries a
     * position, which is dropped before the click goes to the recently viewed listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationVH {
        return RecommendationVH(
            parent, null, imageLoader,
            object : RecommendationAdapter.RecommendationItemClickListener {
                override fun onItemRecommendationClick(product: ProductSummary, imageView: ImageView, position: Int) =
                    recentlyViewedItemClickClickListener.onItemRecentlyViewedClick(product, imageView)
            },
            wishListListener, false, null,
            priceDisplayContext = PriceDisplayContext.RecentlyViewed,
        )
    }

    /**
     * A null holder binds nothing.
     */
    override fun viewHolderBinding(holder: RecommendationVH?, position: Int) {
        holder?.bind(getItem(position).toDomain(), position)
    }
}

/** A recently viewed row of the bag: [callback] opens the products and toggles their wishlist state; [rowPosition] is the row's place in the bag list. */
fun RecentlyViewedAdapter(imageLoader: ImageLoader, rowPosition: () -> Int, callback: BagAdapter.Callback): RecentlyViewedAdapter {
    lateinit var adapter: RecentlyViewedAdapter
    // The adapter variable is declared before it is constructed so that the wishlist lambda can
    // read the adapter's items. The lambda only reads the variable when invoked, which is after
    // the assignment. Its second argument is used as an item index and is ignored when it is null
    // or NO_POSITION.
    adapter = RecentlyViewedAdapter(imageLoader, { _, position, _ ->
        position?.takeIf { it != RecyclerView.NO_POSITION }?.let { callback.onRecentlyViewedWishlistClick(adapter.getItem(it).toDomain(), rowPosition()) }
    }, callback)
    return adapter
}
