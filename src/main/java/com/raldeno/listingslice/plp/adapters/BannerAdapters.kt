/*
 * Feeds banner items into a carousel pager that compares items with BannerDiff. The adapter
 * registers a single provider, which inflates a banner layout for each view holder. Each holder
 * loads the banner image with a placeholder, sets the title, and forwards clicks to the listing
 * delegate together with the holder's current adapter position.
 */
package com.raldeno.listingslice.plp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.applyBlendColor
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.viewpager.CarouselPagerAdapter
import com.raldeno.listingslice.R
import com.raldeno.listingslice.databinding.ListItemBannerBinding
import com.raldeno.listingslice.plp.models.BannerItem

class BannerAdapters(delegate: ProductListingDelegate) :
    CarouselPagerAdapter<BannerItem>(BannerDiff, false) {
    init {
        addProvider(BannerProvider(delegate))
    }

    class BannerProvider(val actions: ProductListingDelegate) :
        ViewHolderProvider<BannerItem> {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<BannerItem> {
            // The layout is inflated without being attached to the parent, and its root is handed
            // to BaseViewHolder instead.
            val binding = ListItemBannerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return BannerViewHolder(binding, actions)
        }

        class BannerViewHolder(
            val binding: ListItemBannerBinding,
            val actions: ProductListingDelegate
        ) :
            BaseViewHolder<BannerItem>(binding.root) {

            /**
             * A null item leaves the view untouched, so a recycled holder keeps its previous
             * image, title and click listener.
             */
            override fun onBindItem(view: View, item: BannerItem?, position: Int) {
                item?.let { banner ->
                    binding.ivThumbnail.load(banner.imageUrl) {
                        it.placeholder(R.drawable.bg_fill6)
                    }
                    binding.ivThumbnail.applyBlendColor(colorInt(R.color.fill6))
                    binding.tvTitle.text = banner.title
                    binding.root.setOnClickListener {
                        // bindingAdapterPosition is read when the click happens rather than
                        // captured at bind time, so the reported index follows any later moves of
                        // the item.
                        actions.onBannerItemClick(banner, bindingAdapterPosition)
                    }
                }
            }
        }
    }
}
