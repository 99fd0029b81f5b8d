/*
 * Shows a hero unit made of an image with a headline, a secondary label, a play-video view and a
 * call-to-action button. init inflates the layout, binds the views and sets the image foreground.
 * setup then sets the visibility of each part, showing a text view only for non-empty text and the
 * play view only when isVideo is true. Every part is set on each call, so a reused view carries
 * nothing over from an earlier setup.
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

class DSHomeHeroUnderModule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    var headline: TextView
    var secondaryLabel: TextView
    var playVideo: ImageView
    /**
     * Public and mutable, so callers load the picture into it directly; setup never changes the
     * image.
     */
    var image: FFbBlendImageView
    var ctaButton: DSButtonSecondary

    init {
        LayoutInflater.from(context).inflate(R.layout.ds_home_hero_under_module, this, true)
        headline = findViewById(R.id.unit_headline)
        secondaryLabel = findViewById(R.id.unit_secondary_label)
        playVideo = findViewById(R.id.unit_play_video)
        image = findViewById(R.id.unit_image)
        ctaButton = findViewById(R.id.unit_cta_button)
        image.foreground = ContextCompat.getDrawable(context, R.drawable.ffb_fg_flat)
    }

    private fun setCtaButton(ctaButtonString: String?) =
        if (!ctaButtonString.isNullOrEmpty()) {
            ctaButton.visible()
            ctaButton.text = ctaButtonString
        } else {
            ctaButton.gone()
        }

    private fun setHeadline(headlineString: String?) =
        if (!headlineString.isNullOrEmpty()) {
            headline.visible()
            headline.text = headlineString
        } else {
            headline.gone()
        }

    private fun setSecondaryLabel(secondaryLabelString: String?) =
        if (!secondaryLabelString.isNullOrEmpty()) {
            secondaryLabel.visible()
            secondaryLabel.text = secondaryLabelString
        } else {
            secondaryLabel.gone()
        }

    private fun setVideo(video: Boolean) =
        if (video) {
            playVideo.visible()
        } else {
            playVideo.gone()
        }

    /**
     * Called with all defaults, it hides the headline, label, play view and button, leaving only
     * the image as laid out.
     */
    fun setup(headline: String? = null,
              secondaryLabel: String? = null,
              ctaButton: String? = null,
              isVideo: Boolean = false) {

        setHeadline(headline)
        setSecondaryLabel(secondaryLabel)
        setVideo(isVideo)
        setCtaButton(ctaButton)
    }
}
