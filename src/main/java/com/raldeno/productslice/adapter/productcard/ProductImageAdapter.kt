/*
 * Displays product images as carousel pages, each page loading its URL into an image view. The
 * adapter registers one view-holder provider, which creates every holder and passes the optional
 * click callback to it. The first page is drawn inset and fitted whole, and later pages are
 * cropped edge to edge. The file-level diff callback decides page identity by data-class equality.
 */
package com.raldeno.productslice.adapter.productcard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.viewpager.CarouselPagerAdapter
import com.raldeno.productslice.R
import com.raldeno.productslice.databinding.ViewImageBinding

class ProductImageAdapter(onItemClick: (() -> Unit)? = null) :
    CarouselPagerAdapter<ProductImage>(diff, true) {
    init {
        // Without this provider, no ProductImage item would have a holder to render it.
        addViewHolderProvider(ImgViewProvider(onItemClick))
    }

    class ImgViewProvider(private val onItemClick: (() -> Unit)? = null) :
        ViewHolderProvider<ProductImage> {
        companion object {
            /**
             * Calculated once when the companion object is first used: two spacing_M plus one
             * spacing_S, applied on every side of the first page.
             */
            private val firstImagePadding =
                dimen(R.dimen.spacing_M) + dimen(R.dimen.spacing_M) + dimen(R.dimen.spacing_S)
        }

        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<ProductImage> {
            val root = ViewImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The listener is set once per created holder, so the same callback serves every page
            // it is bound to. A null callback makes taps do nothing.
            root.root.setOnClickListener { onItemClick?.invoke() }
            return ImgCardViewHolder(root)
        }

        /**
         * Claims only ProductImage items. Any other item type is left for other providers.
         */
        override fun matchesItem(item: Any?) = item is ProductImage

        class ImgCardViewHolder(binding: ViewImageBinding) :
            BaseViewHolder<ProductImage>(binding.root) {
            override fun onBindItem(view: View, item: ProductImage?, position: Int) {
                // An image loads only when the bound view is an ImageView and the item is
                // non-null. The padding below is applied in every case.
                if (view is ImageView && item != null) {
                    view.load(item.url) {
                        it.transition(DrawableTransitionOptions.withCrossFade())
                            .run {
                                // Page 0 is fitted so the whole image shows. Every other page is
                                // center-cropped to fill its view.
                                if (position == 0) fitCenter() else centerCrop()
                            }
                    }
                }
                // Padding is set in both branches, so a holder bound again at a nonzero position
                // never keeps the first page's inset.
                if (position == 0) {
                    view.setPadding(firstImagePadding, firstImagePadding, firstImagePadding, firstImagePadding)
                } else {
                    view.setPadding(0, 0, 0, 0)
                }
            }
        }
    }


}

/** Pages are the same page when their items are equal. */
private val diff = object : DiffUtil.ItemCallback<ProductImage>() {
    // ProductImage has only url, so two pages with equal URLs count as the same page.
    override fun areItemsTheSame(oldItem: ProductImage, newItem: ProductImage) = oldItem == newItem

    override fun areContentsTheSame(oldItem: ProductImage, newItem: ProductImage) = oldItem == newItem
}
