/*
 * Material TabLayout that colours tab text and the selection indicator with brand1 and gives each
 * new tab the ffb_tab_button custom view.
 */
package com.raldeno.branding

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.tabs.TabLayout

/**
 * This widget is deprecated. Consider using DSTabLayout instead.
 */
@Deprecated(message = "Replaced with com.raldeno.branding.ds.navigation.DSTabLayout")
@StabilityInferred(parameters = 0)
class FFbTabLayout : TabLayout {

    init {
        // Passing brand1 for both normal and selected text gives no colour difference between tab
        // states.
        setTabTextColors(resources.getColor(R.color.brand1), resources.getColor(R.color.brand1))
        setSelectedTabIndicatorColor(resources.getColor(R.color.brand1))
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun newTab(): Tab {
        val tab = super.newTab()
        tab.setCustomView(R.layout.ffb_tab_button)
        return tab
    }
}
