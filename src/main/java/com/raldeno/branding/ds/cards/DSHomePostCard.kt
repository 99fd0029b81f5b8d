/*
 * Shows a fixed-width post card with an image, title, subtitle and a title drawn over the image.
 * The init block inflates the layout named by layoutId, caches the views, fixes the width from a
 * dimension and wraps the height. It also gives the card and the image's blend colour the same
 * background colour. setData shows each text only when its argument is non-null, so null hides
 * that row.
 */
package com.raldeno.branding.ds.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.images.FFbBlendImageView

/**
 * Composed style book view component for a large picture with an overlay text.
 */
class DSHomePostCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Public read-only access to the private image view, used below to set its blend colour.
     */
    val image: FFbBlendImageView
        get() = heroPostImageView

    /**
     * Getter returning the layout resource that init inflates.
     */
    val layoutId: Int
        get() = R.layout.ds_home_post_card

    private val heroPostImageView: FFbBlendImageView
    private val titleView: TextView
    private val subtitleView: TextView
    private val heroPostOverlayTitle: TextView

    /**
     * Initializes all views.
     */
    init {
        inflate(context, layoutId, this)
        heroPostImageView = findViewById(R.id.heroPostImageView)
        titleView = findViewById(R.id.titleView)
        subtitleView = findViewById(R.id.subtitleView)
        heroPostOverlayTitle = findViewById(R.id.heroPostOverlayTitle)

        // Width comes from a cell dimension and height follows the content. A parent may replace
        // these params.
        layoutParams = LayoutParams(
            resources.getDimensionPixelSize(R.dimen.ffb_fst_cell_width),
            LayoutParams.WRAP_CONTENT
        )

        val backgroundColor = ContextCompat.getColor(context, R.color.background)
        setBackgroundColor(backgroundColor)

        // The image's blendColor gets the same colour value as the card background.
        image.blendColor = backgroundColor
        heroPostImageView.foreground = ContextCompat.getDrawable(context, R.drawable.ffb_fg_flat)
    }

    /**
     * Sets the view data, hiding the views with a null parameter.
     */
    fun setData(title: String?, subtitle: String?, overlayTitle: String?) {
        // For each argument, a non-null value sets the text and shows the view, and null sets it
        // to GONE. An empty string is still shown.
        title?.let {
            titleView.text = it
            titleView.visibility = View.VISIBLE
        } ?: run { titleView.visibility = View.GONE }
        subtitle?.let {
            subtitleView.text = it
            subtitleView.visibility = View.VISIBLE
        } ?: run { subtitleView.visibility = View.GONE }
        overlayTitle?.let {
            heroPostOverlayTitle.text = it
            heroPostOverlayTitle.visibility = View.VISIBLE
        } ?: run { heroPostOverlayTitle.visibility = View.GONE }
    }
}
