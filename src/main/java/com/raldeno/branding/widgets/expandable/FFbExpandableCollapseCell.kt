/*
 * Inflates the cell's header layout into itself and then runs the base setup, which looks up those
 * inflated views and reads the attributes.
 */
package com.raldeno.branding.widgets.expandable

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.raldeno.branding.R

class FFbExpandableCollapseCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FFbBaseExpandableCell(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.ffb_expandable_collapse_cell, this)
        setup(attrs, defStyleAttr)
    }
}
