/*
 * Builds a hero promo block from an inflated layout and lays it out in one of two modes through
 * setup. With an image, the image and overlay show, the inner constraint layout gets back its
 * inflated background, and the text block gets back its inflated layout params with its top
 * constraint cleared. Without one, both are hidden, the inner layout is filled with a solid colour
 * chosen from backgroundColor, and the text block is pinned to the parent top with new margins.
 * The defaults captured in init let a view that went through the no-image path be set up again
 * with an image.
 */
package com.raldeno.branding.ds.editorial

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.extensions.dimenToPx
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import java.util.Locale

class DSHomeHeroPromoModule @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var headline: TextView
    var subHeadline: TextView
    var image: ImageView
    var ctaButton: Button
    var constraintLayout: ConstraintLayout
    var linearLayout: LinearLayout
    var overlay: View
    private val darkColorName = "black"
    /**
     * Constant state of the inflated inner background. The image path rebuilds a new drawable from
     * it after the no-image path replaced the background with a colour; it is null if the layout
     * gave no background.
     */
    private val defaultInnerBackground: Drawable.ConstantState?
    private val defaultLinearLayoutParams: ConstraintLayout.LayoutParams

    init {
        LayoutInflater.from(context).inflate(R.layout.ds_home_hero_promo_module, this, true)
        headline = findViewById(R.id.hero_promo_headline)
        subHeadline = findViewById(R.id.hero_promo_subheadline)
        image = findViewById(R.id.hero_promo_image)
        ctaButton = findViewById(R.id.hero_promo_cta_button)
        constraintLayout = findViewById(R.id.hero_promo_constraint)
        linearLayout = findViewById(R.id.hero_promo_linear_layout)
        overlay = findViewById(R.id.hero_promo_overlay)
        defaultInnerBackground = constraintLayout.background?.constantState
        // A copy rather than a reference, because the no-image path edits the live params object
        // in place; the copy keeps the inflated margins and constraints for restoring.
        defaultLinearLayoutParams = ConstraintLayout.LayoutParams(linearLayout.layoutParams as ConstraintLayout.LayoutParams)

        constraintLayout.foreground = ContextCompat.getDrawable(context, R.drawable.ffb_fg_flat)
    }

    private fun setCtaButton(ctaButtonString: String?) =
        if (!ctaButtonString.isNullOrEmpty()) {
            ctaButton.visible()
            ctaButton.text = ctaButtonString
        } else {
            ctaButton.gone()
        }

    /**
     * A null or empty headline hides the whole linear layout, not just the headline view; the
     * subheadline is still set on its own.
     */
    private fun setHeadline(headlineString: String?) =
        if (!headlineString.isNullOrEmpty()) {
            linearLayout.visible()
            headline.text = headlineString
        } else {
            linearLayout.gone()
        }

    private fun setSubHeadline(subHeadlineString: String?) =
        if (!subHeadlineString.isNullOrEmpty()) {
            subHeadline.visible()
            subHeadline.text = subHeadlineString
        } else {
            subHeadline.gone()
        }

    fun setup(headline: String? = null,
              subHeadline: String? = null,
              ctaButton: String? = null,
              backgroundColor: String? = null,
              hasImage: Boolean) {

        setHeadline(headline)
        setSubHeadline(subHeadline)
        setCtaButton(ctaButton)

        // The colour match ignores case, so "Black" or "BLACK" picks brand1, and any other value,
        // including null, picks sale1. With an image, the colour goes on this outer frame and
        // backgroundColor is not read.
        if (hasImage) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.background))
        } else if (backgroundColor?.lowercase(Locale.ROOT) == darkColorName) {
            constraintLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.brand1))
        } else {
            constraintLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.sale1))
        }

        val set = ConstraintSet()
        if (!hasImage) {
            image.gone()
            overlay.gone()
            set.clone(constraintLayout)
            set.connect(R.id.hero_promo_linear_layout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.applyTo(constraintLayout)

            val linearLayoutParams = linearLayout.layoutParams as ConstraintLayout.LayoutParams
            // The margins are only changed from their layout values in this branch. marginStart and marginEnd take precedence
            // over the zero left and right passed to setMargins.
            linearLayoutParams.setMargins(0, this.dimenToPx(R.dimen.spacing_C48), 0, this.dimenToPx(R.dimen.spacing_C48))
            linearLayoutParams.marginEnd = this.dimenToPx(R.dimen.spacing_C16)
            linearLayoutParams.marginStart = this.dimenToPx(R.dimen.spacing_C16)
            // Reassigning the params makes the view lay out again with the new margins.
            linearLayout.layoutParams = linearLayoutParams
        } else {
            image.visible()
            overlay.visible()
            constraintLayout.background = defaultInnerBackground?.newDrawable(resources)
            // A fresh copy each time, so later no-image edits never touch the saved defaults. It
            // is assigned before clone so the constraint set reads the restored params.
            linearLayout.layoutParams = ConstraintLayout.LayoutParams(defaultLinearLayoutParams)
            set.clone(constraintLayout)
            // Clearing TOP removes the parent-top link that the no-image path adds.
            set.clear(R.id.hero_promo_linear_layout, ConstraintSet.TOP)
            set.applyTo(constraintLayout)
        }
    }
}
