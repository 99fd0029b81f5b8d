package com.raldeno.branding.widgets.expandable

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.raldeno.branding.R
import com.raldeno.branding.widgets.FFbSizeSelectorActionView
import com.raldeno.branding.widgets.expandable.sizeguide.FFbSizeGuideActionViews

/**
 * Size guide row: the header shows the size in two scales and the expandable content holds the
 * price with its call to action, or the sold-out text.
 */
class FFbSizeGuideExpandableCollapseCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FFbBaseExpandableCell(context, attrs, defStyleAttr) {

    val actionView: FFbSizeSelectorActionView

    init {
        View.inflate(context, R.layout.ffb_expandable_collapse_cell, this)
        setup(attrs, defStyleAttr)
        actionView = FFbSizeSelectorActionView(context)
        setContentView(actionView)
    }

    fun setSizeGuideInfo(first: String, second: String, actionViewType: FFbSizeGuideActionViews) {
        setText(first)
        setAuxiliarText(second)
        actionView.setupView(actionViewType)
    }
}
