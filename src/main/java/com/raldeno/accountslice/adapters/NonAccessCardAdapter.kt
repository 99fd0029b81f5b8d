/*
 * Pages NonAccessCardItem values through a CarouselPagerAdapter that has one registered provider.
 * The provider claims any NonAccessCardItem and inflates a holder that copies the item's
 * background and three text values into the card layout. List changes are judged by the file-level
 * diff callback, which compares whole items.
 */
package com.raldeno.accountslice.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.accountslice.databinding.ItemNonAccessCardBinding
import com.raldeno.accountslice.models.NonAccessCardItem
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.viewpager.CarouselPagerAdapter

class NonAccessCardAdapter :
    CarouselPagerAdapter<NonAccessCardItem>(diff, false) {
    init {
        registerViewHolderProvider(NonAccessCardProvider())
    }

    class NonAccessCardProvider : ViewHolderProvider<NonAccessCardItem> {
        /**
         * Routes only NonAccessCardItem instances to this provider, so a null item gives false.
         */
        override fun isItemBindedToView(item: Any?): Boolean {
            return item is NonAccessCardItem
        }

        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<NonAccessCardItem> {
            // The view is inflated with attachToRoot false, leaving attachment to the pager's
            // adapter.
            return NonAccessCardHolder(
                ItemNonAccessCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        class NonAccessCardHolder(
            private val binding: ItemNonAccessCardBinding
        ) : BaseViewHolder<NonAccessCardItem>(
            binding.root
        ) {
            override fun onBindItem(
                view: View,
                item: NonAccessCardItem?,
                position: Int
            ) {
                // A null item returns early and leaves the views showing whatever the previous
                // bind set.
                item ?: return
                with(binding) {
                    layoutBackground.background = item.cardBg
                    tvCardLabel.setText(item.cardLabel)
                    tvCardType.setText(item.cardType)
                    tvCardInfo.setText(item.cardInfo)
                }
            }
        }
    }
}

/** Pages are the same page when their items are equal. */
private val diff = object : DiffUtil.ItemCallback<NonAccessCardItem>() {
    // Identity and contents both use equals, so a change to any field makes DiffUtil treat the
    // card as removed and inserted rather than updated in place.
    override fun areItemsTheSame(oldItem: NonAccessCardItem, newItem: NonAccessCardItem) = oldItem == newItem

    override fun areContentsTheSame(oldItem: NonAccessCardItem, newItem: NonAccessCardItem) = oldItem == newItem
}
