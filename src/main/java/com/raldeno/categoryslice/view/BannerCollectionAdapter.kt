/*
 * Builds the banner carousel's pages through a single provider whose view holders load each
 * banner's image. On a tap, the view holder reports the click and then opens the banner's deep
 * link. Pages are compared by plain equality.
 */
package com.raldeno.categoryslice.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.viewpager.CarouselPagerAdapter
import com.raldeno.categoryslice.common.DeepLinkAction
import com.raldeno.categoryslice.databinding.ListItemBannerCarouselBinding
import com.raldeno.categoryslice.model.BannerWidget

internal class BannerCollectionAdapter(cycleAble: Boolean, action: DeepLinkAction) :
    CarouselPagerAdapter<BannerWidget>(diff, cycleAble) {
    init {
        // This is the only registered provider, and it accepts only BannerWidget items.
        addProvider(BannerProvider(action))
    }

    class BannerProvider(private val action: DeepLinkAction) :
        ViewHolderProvider<BannerWidget> {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<BannerWidget> {
            val binding = ListItemBannerCarouselBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BannerViewHolder(binding, action)
        }

        override fun accepts(o: Any?): Boolean = o is BannerWidget

        class BannerViewHolder(
            val binding: ListItemBannerCarouselBinding,
            private val actions: DeepLinkAction
        ) : BaseViewHolder<BannerWidget>(binding.root) {
            override fun onBindItem(view: View, item: BannerWidget?, position: Int) {
                // A null item leaves the holder as it was, including any earlier image and click
                // listener.
                item ?: return

                binding.ivBackground.load(item.imageUrl)
                binding.root.setOnClickListener {
                    // The reported position is one-based, so a tap on the first banner reports 1,
                    // and the tap is reported before navigation.
                    actions.onCategoryClicked(item, position + 1)
                    actions.deepLinkNavigate(item.deepLink, item.title, item.isExternal)
                }
            }
        }
    }
}

/** Pages are the same page when their items are equal. */
private val diff = object : DiffUtil.ItemCallback<BannerWidget>() {
    // Because identity and contents use the same check, an edited banner counts as a different
    // item rather than a changed one.
    override fun areItemsTheSame(oldItem: BannerWidget, newItem: BannerWidget) = oldItem == newItem

    override fun areContentsTheSame(oldItem: BannerWidget, newItem: BannerWidget) = oldItem == newItem
}
