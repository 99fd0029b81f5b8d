/*
 * Wraps an inflated parallax image layout in a frame that fills its parent, exposing the inner
 * image view and sending click listeners to it.
 */
package com.raldeno.branding.home.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.raldeno.branding.R
import com.raldeno.branding.images.FFbParallaxImageView

class FFbParallaxImageItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val imageView: FFbParallaxImageView
        get() = findViewById(R.id.parallaxImage)

    init {
        inflate(context, R.layout.ffb_home_item_parallax_image, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * The listener is attached to the inner image instead of this frame, and super is not called,
     * so the frame itself keeps no click listener.
     */
    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        this.findViewById<FFbParallaxImageView>(R.id.parallaxImage)
            .setOnClickListener(clickListener)
    }

}
