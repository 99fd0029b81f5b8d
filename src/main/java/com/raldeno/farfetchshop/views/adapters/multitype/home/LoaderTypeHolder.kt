/*
 * Base class for loader rows. Each subclass supplies a drawable through dw and its own matching
 * rule, and this class builds a full-width ImageView that shows that drawable stretched with
 * FIT_XY.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder

abstract class LoaderTypeHolder<T> : FFMultiTypeHolder<LoadVH, T>() {

    /**
     * This is read once for each created view, so it must be a valid drawable resource id.
     */
    abstract val dw: Int

    override fun onCreateViewHolder(parent: ViewGroup): LoadVH {
        val view = ImageView(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(dw)
        }
        return LoadVH(view)
    }

    /** The placeholder image is set when the holder is created, so there is nothing to bind. */
    override fun onBindViewHolder(model: T, holder: LoadVH) = Unit
}
