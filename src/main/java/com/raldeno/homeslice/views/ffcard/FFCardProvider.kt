/*
 * Supplies the recycler view holder for FFCardWidget items: accepts() matches them by type,
 * onCreateViewHolder inflates the card layout, and each bound holder loads an image into the icon
 * and sends taps to onWidgetClick, which reports the click to HomeFragmentAspect before opening
 * the deep link with the widget's title.
 */
package com.raldeno.homeslice.views.ffcard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.load
import com.raldeno.homeslice.analytics.HomeFragmentAspect
import com.raldeno.homeslice.databinding.ViewFfcardBinding
import com.raldeno.homeslice.models.FFCardWidget
import com.raldeno.homeslice.models.parseDeepLink

class FFCardProvider : ViewHolderProvider<FFCardWidget> {

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<FFCardWidget> {
        val binding = ViewFfcardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FFCardViewHolder(binding)
    }

    override fun accepts(data: Any?): Boolean {
        return data is FFCardWidget
    }

    fun onWidgetClick(widget: FFCardWidget) {
        HomeFragmentAspect.aspectOf().onFFCardClicked(widget)
        // When deepLink is null nothing is opened, but the analytics call above has already run.
        widget.deepLink?.parseDeepLink(widget.title)
    }

    inner class FFCardViewHolder(val binding: ViewFfcardBinding) : BaseViewHolder<FFCardWidget>(binding.root) {

        override fun onBindItem(itemView: View, item: FFCardWidget?, position: Int) {
            // A null item rebinds nothing.
            item?.let { widget ->
                binding.icon.apply {
                    // lastOrNull takes the final asset, so an empty or null asset list passes a
                    // null URL to load.
                    load(widget.assets?.lastOrNull()?.url, null)
                    setOnClickListener { onWidgetClick(widget) }
                }
            }
        }
    }
}
