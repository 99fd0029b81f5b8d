/*
 * Base for loading placeholders: it creates a full-width, wrap-content ImageView scaled with
 * FIT_XY and showing the subclass's drawable.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

abstract class LoaderTypeHolder<T> : FFMultiTypeHolder<LoadVH, T>() {

    override fun onCreateViewHolder(parent: ViewGroup): LoadVH {
        return LoadVH(ImageView(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            scaleType = ImageView.ScaleType.FIT_XY
            // When dw is null, the ImageView is left without an image.
            dw?.let { setImageResource(it) }
        })
    }

    /**
     * Subclasses supply a drawable resource id here, or null.
     */
    abstract val dw: Int?
}
