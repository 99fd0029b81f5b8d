/*
 * Claims FooterWidget items and creates a fixed-height, centred TextView holder for them, binding
 * each widget's content as the text.
 */
package com.raldeno.pandakit.adapters.provider

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.pandakit.R

/** Draws a [FooterWidget] as the list's closing line: its content, centred. */
class FooterProvider : ViewHolderProvider<FooterWidget> {
    /**
     * Matches by type, so every FooterWidget implementation goes through this provider.
     */
    override fun isItemBindedToView(item: Any?): Boolean = item is FooterWidget

    override fun onCreateViewHolder(parent: ViewGroup): FooterViewHolder {
        val view = TextView(parent.context).apply {
            // Full width and FOOTER_HEIGHT dp tall, converted to pixels for the device density.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FOOTER_HEIGHT.dp2px.toInt())
            gravity = Gravity.CENTER
            setTextColor(colorInt(R.color.fill2))
        }
        return FooterViewHolder(view)
    }

    class FooterViewHolder(val view: TextView) : BaseViewHolder<FooterWidget>(view) {
        override fun onBindItem(view: View, item: FooterWidget?, position: Int) {
            // Binds to the stored TextView; a null item clears the text.
            this.view.text = item?.content
        }
    }

    private companion object {
        const val FOOTER_HEIGHT = 78
    }
}
