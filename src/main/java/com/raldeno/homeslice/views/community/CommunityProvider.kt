/*
 * Supplies the recycler with view holders for CommunityWidget rows. onCreateViewHolder builds a
 * CommunityViewPager carousel backed by an ImgCardViewAdapter, and the holder's bind pushes the
 * widget's items into that adapter. isItemBindedToView accepts only CommunityWidget items. Card
 * clicks go to the shared OnHomeClickAction along with the widget and the card's index.
 */
package com.raldeno.homeslice.views.community

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.homeslice.adapters.ImgCardViewAdapter
import com.raldeno.homeslice.analytics.ModuleType
import com.raldeno.homeslice.fragments.OnHomeClickAction
import com.raldeno.homeslice.models.CommunityWidget

class CommunityProvider(private val homeClickAction: OnHomeClickAction) : ViewHolderProvider<CommunityWidget> {

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<CommunityWidget> {
        return CommunityViewHolder(
            CommunityViewPager(parent.context).apply {
                // Full width, with the height set by the content, so the carousel is as tall as
                // its cards.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // bind casts the pager's adapter to ImgCardViewAdapter through getImgCardAdapter,
                // so the adapter must be set here before any bind.
                adapter = ImgCardViewAdapter(true, moduleType = ModuleType.COMMUNITY)
            }, homeClickAction
        )
    }

    override fun isItemBindedToView(item: Any?): Boolean {
        return item is CommunityWidget
    }

    class CommunityViewHolder(
        view: View,
        private val homeClickAction: OnHomeClickAction
    ) : BaseViewHolder<CommunityWidget>(view) {

        override fun bind(view: View, item: CommunityWidget?, position: Int) {
            // A null item or any other view type leaves the row unchanged.
            if (view is CommunityViewPager && item != null) {
                val adapter = view.getImgCardAdapter()
                adapter.submitList(item.items) {
                    // Refresh the carousel once the new items are applied.
                    view.onDataChange()
                    view.binding.viewPager.requestTransform()
                }
                // The listener is replaced on every bind, so clicks report against the most
                // recently bound widget.
                adapter.onItemClickListener = {
                    // indexOf gives the first match, or -1 if the clicked item is not in item.items.
                    homeClickAction.onHomeModuleClicked(item, index = item.items.indexOf(it))
                }

                view.binding.tvTitle.setTextOrGone(item.title)
            }
        }
    }
}
