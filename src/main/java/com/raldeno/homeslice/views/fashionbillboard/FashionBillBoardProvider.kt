/*
 * Builds and binds the fashion billboard carousel as a row in a recycler list. The provider
 * accepts any FashionBillBoardWidget and creates a full-width FashionBillBoardViewPager that holds
 * an ImgCardViewAdapter, then wraps it in a view holder. On bind, the holder submits the widget's
 * items to that adapter and refreshes the pager once the list is applied. It also sends card
 * clicks to OnHomeClickAction with the card's index and shows or hides the title.
 */
package com.raldeno.homeslice.views.fashionbillboard

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.homeslice.adapters.ImgCardViewAdapter
import com.raldeno.homeslice.analytics.ModuleType
import com.raldeno.homeslice.fragments.OnHomeClickAction
import com.raldeno.homeslice.models.FashionBillBoardWidget

class FashionBillBoardProvider(val homeClickAction: OnHomeClickAction) :
        ViewHolderProvider<FashionBillBoardWidget> {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<FashionBillBoardWidget> {
        val context = parent.context
        val viewPager = FashionBillBoardViewPager(context).also {
            it.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            it.adapter = ImgCardViewAdapter(false, false, ModuleType.FASHION_BILLBOARD)
        }
        return FashionBillBoardViewHolder(viewPager, homeClickAction)
    }

    override fun accepts(item: Any?): Boolean {
        return item is FashionBillBoardWidget
    }

    class FashionBillBoardViewHolder(
            itemView: View,
            val homeClickAction: OnHomeClickAction
    ) : BaseViewHolder<FashionBillBoardWidget>(itemView) {

        override fun bindItem(view: View, item: FashionBillBoardWidget?, position: Int) {
            // A null item or a view of another type skips binding entirely, so the view keeps
            // whatever it showed before.
            if (view is FashionBillBoardViewPager && item != null) {
                val adapter = view.imgCardAdapter
                // The refresh runs in the submitList callback, so the pager redraws only after the
                // adapter has committed the new list.
                adapter.submitList(item.items) {
                    view.refresh(true)
                }
                adapter.onItemClickListener = {
                    homeClickAction.onHomeModuleClicked(item, index = item.items.indexOf(it))
                }
                view.binding.tvTitle.setTextOrGone(item.title)
            }
        }
    }
}
