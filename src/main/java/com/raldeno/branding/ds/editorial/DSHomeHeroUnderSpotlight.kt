/*
 * A hero card that inflates its own layout into itself, holds references to the headline,
 * secondary label, play icon, image and call-to-action button, and lets callers fill them through
 * setup. setup hands each argument to a private helper. A helper shows its view with the given
 * text, or hides it with gone when the text is null or empty. The play icon follows the boolean
 * instead. All views are bound in init, so the public view fields and setup can be used straight
 * after construction.
 */
package com.raldeno.branding.ds.editorial

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.images.FFbBlendImageView
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible

class DSHomeHeroUnderSpotlight @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    lateinit var headline: TextView
    lateinit var secondaryLabel: TextView
    lateinit var playVideo: ImageView
    lateinit var image: FFbBlendImageView
    lateinit var ctaButton: DSButtonSecondary


    init {
        LayoutInflater.from(context).inflate(R.layout.ds_home_hero_under_spotlight, this)

        headline = findViewById(R.id.unit_headline)
        secondaryLabel = findViewById(R.id.unit_secondary_label)
        playVideo = findViewById(R.id.unit_play_video)
        image = findViewById(R.id.unit_image)
        ctaButton = findViewById(R.id.unit_cta_button)
        // A flat foreground drawable is layered over the image once here, and no setup call
        // changes it.
        image.foreground = ContextCompat.getDrawable(context, R.drawable.ffb_fg_flat)
    }

    private fun setCtaButton(ctaButton: String?) {
        // gone removes the button from the constraint layout entirely, so an empty label leaves no
        // blank space where it would sit.
        if (ctaButton != null && ctaButton.isNotEmpty()) {
            this.ctaButton.visible()
            this.ctaButton.text = ctaButton

        } else {
            this.ctaButton.gone()
        }
    }

    private fun setHeadline(headline: String?) {
        if (headline != null && headline.isNotEmpty()) {
            this.headline.visible()
            this.headline.text = headline
        } else {
            this.headline.gone()
        }
    }

    private fun setSecondaryLabel(secondaryLabel: String?) {
        if (secondaryLabel != null && secondaryLabel.isNotEmpty()) {
            this.secondaryLabel.visible()
            this.secondaryLabel.text = secondaryLabel
        } else {
            this.secondaryLabel.gone()
        }
    }

    private fun setVideo(isVideo: Boolean) {
        if (isVideo)
            playVideo.visible()
        else
            playVideo.gone()
    }

    /**
     * Each argument defaults to the hidden state, so setup() with no arguments hides all four of
     * these views.
     */
    fun setup(
        headline: String? = null,
        secondaryLabel: String? = null,
        ctaButton: String? = null,
        isVideo: Boolean = false,
    ) {
        setHeadline(headline)
        setSecondaryLabel(secondaryLabel)
        setVideo(isVideo)
        setCtaButton(ctaButton)
    }
}
