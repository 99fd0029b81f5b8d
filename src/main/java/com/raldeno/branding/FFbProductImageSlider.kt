/*
 * Horizontally scrolling row of product images: load replaces the images in the inner imageSlider
 * layout with the given views, giving each one the same size and margins.
 */
package com.raldeno.branding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.branding.utils.dp

@StabilityInferred(parameters = 0)
class FFbProductImageSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private lateinit var imageSlider: LinearLayout
    init {
        LayoutInflater.from(context).inflate(R.layout.ffb_product_image_slider, this, true)
        imageSlider = findViewById(R.id.imageSlider)
    }

    fun load(
        imageViewList: ArrayList<ImageView>,
        width: Int = VALUE_STANDARD_IMAGE_WIDTH,
        height: Int = VALUE_STANDARD_IMAGE_HEIGHT,
        marginStart: Int = VALUE_STANDARD_IMAGE_MARGIN,
        marginEnd: Int = VALUE_STANDARD_IMAGE_MARGIN
    ) {

        // An empty list returns before removeAllViews, so the images from an earlier load stay
        // shown.
        if (imageViewList.isEmpty()) return

        // Removing old children first also detaches views from a previous load, so the same
        // ImageView objects can be passed again without already having a parent.
        imageSlider.removeAllViews()

        for (imageView in imageViewList) {

            // Every size and margin goes through dp; with the defaults each image is 131 by 174,
            // with 6 on each side.
            val imageLayoutParams = ConstraintLayout.LayoutParams(
                width.dp,
                height.dp
            )
            imageLayoutParams.marginStart = marginStart.dp
            imageLayoutParams.marginEnd = marginEnd.dp
            imageView.layoutParams = imageLayoutParams
            imageSlider.addView(imageView)
        }
    }

    companion object {

        @Deprecated(message = "Remove when image width is no longer sent")
        const val VALUE_STANDARD_IMAGE_WIDTH = 131

        @Deprecated(message = "Remove when image height is no longer sent")
        const val VALUE_STANDARD_IMAGE_HEIGHT = 174

        @Deprecated(message = "Remove when image margin is no longer sent")
        const val VALUE_STANDARD_IMAGE_MARGIN = 6
    }
}
