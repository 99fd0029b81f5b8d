/*
 * Inflates a product image and two overlay texts into this view, which sets itself to full width
 * and content height. bind fills the overlay texts and switches how the image is scaled. The image
 * property and bind each look up the image by id whenever they need it, so neither works until
 * init has inflated the layout.
 */
package com.raldeno.branding.images

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.branding.R
import com.raldeno.branding.utils.ViewUtils

/**
 * Hero Product card view
 */
class FFHeroUnderImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The lookup runs on every access, so this resolves only after the layout has been inflated in
     * init.
     */
    val image: FFbBlendImageView
        get() = findViewById(R.id.productImageView)

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_hero_under_images, this, true)
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // View.setForeground is only available from API 23, so older devices get no foreground
        // drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = resources.getDrawable(R.drawable.ffb_fg_flat, null)
        }
    }

    /**
     * Binds the data into the view.
     *
     * @param title title to show.
     * @param subtitle subtitle to show.
     * @param hasProductImage switch image scale between inside/crop.
     */
    fun bind(title: String?, subtitle: String?, hasProductImage: Boolean) {
        ViewUtils.setVisibilityAndText(findViewById(R.id.overlayTitle), title)
        ViewUtils.setVisibilityAndText(findViewById(R.id.overlaySubtitle), subtitle)
        val image: FFbBlendImageView = findViewById(R.id.productImageView)
        // A product image is fitted inside with 24dp padding above and below. Otherwise the image
        // is cropped to fill and the padding is reset to zero, which clears padding left by an
        // earlier bind of a reused view.
        if (hasProductImage) {
            val padding = ViewUtils.pxFromDp(24.0f).toInt()
            image.scaleType = ImageView.ScaleType.CENTER_INSIDE
            image.setPadding(0, padding, 0, padding)
        } else {
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setPadding(0, 0, 0, 0)
        }
    }
}
