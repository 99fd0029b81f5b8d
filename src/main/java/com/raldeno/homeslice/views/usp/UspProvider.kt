/*
 * Supplies the view holder for USP widgets in a RecyclerView: it inflates the USP layout, fills
 * three text and icon slots from the widget's first cell, and on tap records the click before
 * handing the cell's deep link to parseDeepLink.
 */
package com.raldeno.homeslice.views.usp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.load
import com.raldeno.homeslice.analytics.GenderFragmentAspect
import com.raldeno.homeslice.databinding.ViewUspBinding
import com.raldeno.homeslice.models.UspWidget
import com.raldeno.homeslice.models.parseDeepLink

class UspProvider : ViewHolderProvider<UspWidget> {
    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<UspWidget> {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binder: ViewUspBinding = ViewUspBinding.inflate(inflater, parent, false)
        return UspViewHolder(binder)
    }

    override fun isItemBindedToView(item: Any?): Boolean {
        return item is UspWidget
    }

    fun clickUsp(deepLink: String?, title: String?) {
        // tracking of the USP click
        GenderFragmentAspect.aspectOf().clickUsp(deepLink, title)
        // Tracking runs even without a link; only the deep link step is skipped.
        if(deepLink == null) {
            return
        }

        deepLink .parseDeepLink(title)
    }


    /**
     * Inner so the click listener can reach the provider's clickUsp.
     */
    inner class UspViewHolder(val binder: ViewUspBinding) : BaseViewHolder<UspWidget>(binder.root) {
        override fun onBindItem(view: View, item: UspWidget?, position: Int) {
            // A null widget, null items or an empty list returns without touching the views.
            val cell = item?.items?.firstOrNull() ?: return

            binder.leftTextAt.text = cell.firstText
            binder.middleTextAt.text = cell.secondText
            binder.rightTextAt.text = cell.thirdText

            // Each icon uses the source of the last entry in its list; a null list passes a null
            // source to load.
            binder.leftIconAt.load(cell.firstIcon?.last()?.source, null)
            binder.middleIconAt.load(cell.secondIcon?.last()?.source, null)
            binder.rightIconAt.load(cell.thirdIcon?.last()?.source, null)

            binder.root.setOnClickListener {
                clickUsp(cell.deepLink, item.title)
            }
        }
    }
}
