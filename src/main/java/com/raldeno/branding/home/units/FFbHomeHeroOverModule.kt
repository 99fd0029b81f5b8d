/*
 * Builds a home hero module in a constraint layout: an image with title, label and subtitle texts,
 * on a background colour. On API 23 and above it also sets a flat foreground drawable. Each text
 * setter applies its text and then a colour. With no colour string it uses the default colour
 * resource; otherwise it passes the string and that default to ViewUtils.setHomeModuleTextColor.
 * Every setter then rebuilds the image's content description from the title and subtitle.
 */
package com.raldeno.branding.home.units

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.images.FFbParallaxImageView
import com.raldeno.branding.utils.ViewUtils

class FFbHomeHeroOverModule @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    companion object {
        /**
         * This holds a colour resource id, not a colour value, and it is resolved with
         * ContextCompat.getColor at each use.
         */
        val HERO_OVER_TEXT_DEFAULT_COLOR = R.color.fill6
    }

    /**
     * Typed as ImageView, although the content description code looks up the same id as
     * FFbParallaxImageView.
     */
    val image: ImageView
        get() = findViewById(R.id.unitImage)

    init {
        inflate(context, R.layout.ffb_home_hero_over_module, this)
        layoutParams =
            ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.background))
        // View.foreground is only settable from API 23, so older devices get no foreground
        // drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = resources.getDrawable(R.drawable.ffb_fg_flat, null)
        }
    }

    /**
     * The title view is never hidden, even for an empty string. Java callers also get a
     * one-argument overload that uses the default colour.
     */
    @JvmOverloads
    fun setTitle(titleText: String, titleColor: String? = null) {
        findViewById<TextView>(R.id.unitTitle).text = titleText
        if (titleColor == null) {
            findViewById<TextView>(R.id.unitTitle).setTextColor(
                ContextCompat.getColor(
                    context,
                    HERO_OVER_TEXT_DEFAULT_COLOR
                )
            )
        } else {
            ViewUtils.setHomeModuleTextColor(
                findViewById<TextView>(R.id.unitTitle),
                titleColor,
                HERO_OVER_TEXT_DEFAULT_COLOR
            )
        }
        updateContentDescription()
    }

    @JvmOverloads
    fun setLabel(labelText: String?, labelColor: String? = null) {
        // Only visibility changes here, so a hidden label keeps its old text and colour. The label
        // is not part of the content description.
        if (labelText.isNullOrEmpty()) {
            findViewById<TextView>(R.id.unitLabel).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.unitLabel).visibility = View.VISIBLE
            findViewById<TextView>(R.id.unitLabel).text = labelText
            if (labelColor == null) {
                findViewById<TextView>(R.id.unitLabel).setTextColor(
                    ContextCompat.getColor(
                        context,
                        HERO_OVER_TEXT_DEFAULT_COLOR
                    )
                )
            } else {
                ViewUtils.setHomeModuleTextColor(
                    findViewById<TextView>(R.id.unitLabel),
                    labelColor,
                    HERO_OVER_TEXT_DEFAULT_COLOR
                )
            }
        }
        updateContentDescription()
    }

    @JvmOverloads
    fun setSubtitle(subtitleText: String?, subtitleColor: String? = null) {
        if (subtitleText.isNullOrEmpty()) {
            findViewById<TextView>(R.id.unitSubtitle).visibility = View.GONE
            // The text is cleared because the content description checks the subtitle's text, not
            // its visibility. Without this, a hidden subtitle would stay in the description.
            findViewById<TextView>(R.id.unitSubtitle).text = ""
        } else {
            findViewById<TextView>(R.id.unitSubtitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.unitSubtitle).text = subtitleText
            if (subtitleColor == null) {
                findViewById<TextView>(R.id.unitSubtitle).setTextColor(
                    ContextCompat.getColor(
                        context,
                        HERO_OVER_TEXT_DEFAULT_COLOR
                    )
                )
            } else {
                ViewUtils.setHomeModuleTextColor(
                    findViewById<TextView>(R.id.unitSubtitle),
                    subtitleColor,
                    HERO_OVER_TEXT_DEFAULT_COLOR
                )
            }
        }
        updateContentDescription()
    }

    /**
     * Sets the description on the image, not on this layout. For example, title "Summer" and
     * subtitle "New in" give "Summer,New in".
     */
    private fun updateContentDescription() {
        val contentDesc =
            if (findViewById<TextView>(R.id.unitSubtitle).text.isNullOrEmpty()) {
                findViewById<TextView>(R.id.unitTitle).text
            } else {
                findViewById<TextView>(R.id.unitTitle).text.toString() + "," + findViewById<TextView>(R.id.unitSubtitle).text
            }
        findViewById<FFbParallaxImageView>(R.id.unitImage).contentDescription = contentDesc
    }
}
