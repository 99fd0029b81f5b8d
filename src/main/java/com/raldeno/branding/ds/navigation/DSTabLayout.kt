/*
 * Material TabLayout preset as a scrollable, start-aligned tab strip with a themed indicator and
 * background. Tabs created through newTab get the ds_tab_button custom view, and tabs added
 * through addTab(Tab) get end-side padding, so addTab(String) chains both. The colour and dot
 * helpers reach into that custom view's text1 and dot children.
 */
package com.raldeno.branding.ds.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.extensions.dimenToPx
import com.raldeno.branding.extensions.getColor
import com.raldeno.branding.extensions.isRTL
import com.raldeno.branding.utils.dp
import com.google.android.material.tabs.TabLayout

class DSTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs) {
    init {
        tabGravity = GRAVITY_START
        tabMode = MODE_SCROLLABLE
        clipToPadding = false
        setSelectedTabIndicatorColor(R.color.text1.getColor(context))
        background = ContextCompat.getDrawable(context, R.drawable.ds_tabs_background)
        setSelectedTabIndicator(R.drawable.ds_tabs_indicator)
    }

    override fun addTab(tab: Tab) {
        super.addTab(tab)
        setTabPadding(tab)
    }

    fun addTab(tabText: String) {
        val tab = newTab()
        tab.text = tabText
        addTab(tab)
    }

    override fun newTab(): Tab {
        val tab = super.newTab()
        tab.setCustomView(R.layout.ds_tab_button)
        return tab
    }

    /**
     * No-op unless the tab's custom view is a ViewGroup holding a dot child; hiding uses GONE, so
     * the dot takes no space.
     */
    fun Tab.setDotVisible(visible: Boolean) {
        (customView as? ViewGroup)?.findViewById<View>(R.id.dot)?.let {
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Height is forced only for margin-capable params; other params pass through unchanged.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        (params as? ViewGroup.MarginLayoutParams)?.height = 44.dp
        super.setLayoutParams(params)
    }

    /**
     * Applies the DS text colours (text1 selected, text3 otherwise) to the layout and to the tab at position.
     */
    fun setDSTabColor(position: Int) {
        setTabTextColors(R.color.text3.getColor(context), R.color.text1.getColor(context))
        (getTabAt(position)?.customView as? ViewGroup)?.findViewById<TextView>(android.R.id.text1)?.setTextColor(tabTextColors)
    }

    /**
     * Padding goes on the end side: left in right-to-left layouts, right otherwise.
     */
    fun setTabPadding(tab: Tab) {
        val padding = dimenToPx(R.dimen.spacing_C16)
        if (resources.isRTL()) {
            tab.view.setPadding(padding, 0, 0, 0)
        } else {
            tab.view.setPadding(0, 0, padding, 0)
        }
    }
}
