/*
 * Holds one banner cell in a recycler list. It draws a banner model through the given image loader
 * and forwards taps on the cell to the listener. The cell view is built from the parent's context
 * unless a view is passed in.
 */
package com.raldeno.farfetchshop.features.product.components

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.features.listing.uimodels.ListBannerUIModel
import com.raldeno.farfetchshop.views.ff.FFProductListBannerCell

class ListBannerViewHolder(
    private val listener: BannerProductListAdapterListener,
    private val imageLoader: ImageLoader,
    parent: ViewGroup,
    private val view: FFProductListBannerCell = FFProductListBannerCell(parent.context)
) : RecyclerView.ViewHolder(view) {

    fun bind(banner: ListBannerUIModel) {
        view.apply {
            setBanner(imageLoader, banner)
            setOnClickListener { listener.onItemClickListener(banner) }
        }
    }
}
