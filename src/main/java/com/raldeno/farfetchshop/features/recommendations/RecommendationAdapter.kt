/*
 * Feeds ProductSummary items into recommendation rows. onCreateViewHolder builds a
 * RecommendationVH with the adapter's image loader, listeners and action-button flag.
 * viewHolderBinding looks up the item at each position and hands it to that holder's bind. The
 * view type is ignored, so every row gets the same kind of holder.
 */
package com.raldeno.farfetchshop.features.recommendations

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.core.images.ImageLoader
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter

class RecommendationAdapter(
    private val imageLoader: ImageLoader,
    private val wishListListener: (Int, Int, Double) -> Unit,
    private val recommendationItemClickClickListener: RecommendationItemClickListener,
    private val showProductActionButton: Boolean = false,
    private val productActionClickListener: ProductActionClickListener? = null,
    private val listener: RecommendationVHListener?
) : FFBaseRecyclerAdapter<RecommendationVH, ProductSummary>() {

    interface RecommendationItemClickListener {
        fun onItemRecommendationClick(product: ProductSummary, imageView: ImageView, position: Int)
    }

    interface ProductActionClickListener {
        fun onProductActionClick(product: ProductSummary, imageView: ImageView)
    }

    abstract class VH(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * Every holder is built with PriceDisplayContext.Recommendations; neither the parent nor the
     * type argument changes that.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecommendationVH {
        return RecommendationVH(
            parent,
            listener,
            imageLoader,
            recommendationItemClickClickListener,
            wishListListener,
            showProductActionButton,
            productActionClickListener,
            priceDisplayContext = PriceDisplayContext.Recommendations
        )
    }

    /**
     * A null holder is skipped. The position is used both to fetch the item and as the second
     * argument to bind.
     */
    override fun viewHolderBinding(holder: RecommendationVH?, position: Int) {
        holder?.let {
            val product = getItem(position) as ProductSummary
            it.bind(product, position);
        }
    }
}
