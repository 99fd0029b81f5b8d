/*
 * Inflates the detail info layout with no parent and returns its root LinearLayout, the view type
 * that PdpDetailInfoBinder binds. Each call builds a new view.
 */
package com.raldeno.productslice.ui.compose

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.raldeno.productslice.databinding.ListItemDetailInfoBinding

/**
 * Inflates the detail info layout and returns its root.
 */
internal object PdpDetailInfoViewFactory : Function1<Context, LinearLayout> {
    override fun invoke(context: Context): LinearLayout {
        val inflater = LayoutInflater.from(context)
        val itemBinding = ListItemDetailInfoBinding.inflate(inflater)
        return itemBinding.root
    }
}
