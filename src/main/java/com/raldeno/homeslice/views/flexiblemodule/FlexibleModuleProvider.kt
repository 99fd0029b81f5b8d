/*
 * Builds and binds recycler list rows for FlexibleModuleWidget items. matchesItem picks the items
 * this provider handles. createViewHolder builds a FlexibleModuleViewPager with its own
 * ImgCardViewAdapter and wraps it in a FlexibleModuleViewHolder. onBindItem later gives that same
 * adapter the widget's cards and title, and sends card clicks to the OnHomeClickAction that was
 * passed to the provider.
 */
package com.raldeno.homeslice.views.flexiblemodule

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.homeslice.adapters.ImgCardViewAdapter
import com.raldeno.homeslice.analytics.ModuleType
import com.raldeno.homeslice.automation.HomeContentDescription
import com.raldeno.homeslice.fragments.OnHomeClickAction
import com.raldeno.homeslice.models.FlexibleModuleWidget

class FlexibleModuleProvider(private val homeClickAction: OnHomeClickAction) :
    ViewHolderProvider<FlexibleModuleWidget> {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<FlexibleModuleWidget> =
        with(parent.context) {
            FlexibleModuleViewPager(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The adapter is set here at creation because onBindItem reaches it through
                // getImgCardAdapter, whose cast needs an ImgCardViewAdapter to be present.
                adapter = ImgCardViewAdapter(
                    cycleAble = false,
                    elevationAble = false,
                    moduleType = ModuleType.FLEXIBLE_MODULE
                )
                setContentDesc(HomeContentDescription.VP_FLEXIBLE_MODULE.value)
            }
        }.run {
            FlexibleModuleViewHolder(this, homeClickAction)
        }

    override fun matchesItem(item: Any?): Boolean = item is FlexibleModuleWidget

    class FlexibleModuleViewHolder(view: View, private val clickAction: OnHomeClickAction) :
        BaseViewHolder<FlexibleModuleWidget>(view) {
        /**
         * If the item is null, or the view is not a FlexibleModuleViewPager, the row is left as it
         * was.
         */
        override fun onBindItem(view: View, item: FlexibleModuleWidget?, position: Int) {
            (view as? FlexibleModuleViewPager)?.let { viewpager ->
                item?.let {
                    val cardAdapter = viewpager.getImgCardAdapter()
                    // The adapter title, onDataChange and requestTransform are held back until the
                    // callback given to submitList runs, rather than running straight away.
                    cardAdapter.submitList(item.items) {
                        cardAdapter.title = item.title
                        viewpager.onDataChange()
                        viewpager.binding.viewPager.requestTransform()
                    }
                    // The index comes from indexOf on item.items. With equal duplicate cards it
                    // reports the first match, and a card that is not in the list gives -1.
                    cardAdapter.onItemClickListener = {
                        clickAction.onHomeModuleClicked(item, index = item.items.indexOf(it))
                    }
                    viewpager.binding.tvTitle.setTextOrGone(item.title)
                }

            }
        }
    }
}
