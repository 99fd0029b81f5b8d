/*
 * Lays out a hero tile with an image, an overlay, a headline, a subheadline, a play icon and a
 * bottom spacer, and shows a flat foreground drawable over the whole tile. The init block inflates
 * the layout and binds each child view. setup then decides visibility from its arguments: each
 * text shows only when non-empty, the play icon follows isVideo, the spacer appears only for a
 * video with both texts, and the overlay appears when at least one text is shown.
 */
package com.raldeno.branding.ds.editorial

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible

/**
 * View that is responsible to centralize
 * macro attributes.
 */
class DSHomeHeroOverModule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    var headline: TextView
    var subHeadline: TextView
    var playVideo: ImageView
    var bottomSpace: Space

    var image: ImageView

    // Getter renamed on the JVM so it does not clash with View.getOverlay()
    @get:JvmName("getOverlayView")
    var overlay: View

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ds_home_hero_over_module, this, true)

        headline = findViewById(R.id.unit_headline)
        subHeadline = findViewById(R.id.unit_subheadline)
        playVideo = findViewById(R.id.unit_play_video)
        bottomSpace = findViewById(R.id.bottom_space)

        image = findViewById(R.id.unit_image)
        overlay = findViewById(R.id.unit_overlay)

        foreground = ContextCompat.getDrawable(context, R.drawable.ffb_fg_flat)
    }

    /**
     * Set to the over module the change to
     * update headline, subheadline and if will
     * be to represent a video
     */
    fun setup(headline: String? = null, subHeadline: String? = null, isVideo: Boolean = false) {
        // These flags record which texts ended up visible so the spacer and overlay rules below
        // can use them.
        var headlineIsVisible = false
        var subHeadlineIsVisible = false

        // Only null or empty hides the text, so a string of spaces still shows the headline.
        if (!headline.isNullOrEmpty()) {
            headlineIsVisible = true
            this.headline.visible()
            this.headline.text = headline
        } else {
            this.headline.gone()
        }

        if (!subHeadline.isNullOrEmpty()) {
            subHeadlineIsVisible = true
            this.subHeadline.visible()
            this.subHeadline.text = subHeadline
        } else {
            this.subHeadline.gone()
        }

        // For example, setup("A", null, true) shows the play icon, hides the spacer because the
        // subheadline is gone, and keeps the overlay visible for the headline.
        if (isVideo) {
            if (headlineIsVisible && subHeadlineIsVisible) {
                bottomSpace.visible()
            } else {
                bottomSpace.gone()
            }

            playVideo.visible()
        } else {
            playVideo.gone()
        }

        if (!headlineIsVisible && !subHeadlineIsVisible) {
            overlay.gone()
        } else {
            overlay.visible()
        }
    }
}
