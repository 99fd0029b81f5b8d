/*
 * Builds a vertical home module with a hero image area that carries overlay texts, plus a title, a
 * subtitle and a shop button, all filled in one call to setData. The constructor inflates the
 * layout and tints the nested product image with the background color, the same color the module
 * uses as its own background. setData decides whether the whole module shows, sets the texts, and
 * passes the overlay texts and the image flag on to the hero image view.
 */
package com.raldeno.branding.home.units

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.images.FFHeroUnderImageView
import com.raldeno.branding.images.FFbBlendImageView
import com.raldeno.branding.utils.ViewUtils

class FFbHomeHeroUnderModule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        // Inflation must run first because the image getter used below looks up children of this
        // layout.
        inflate(context, R.layout.ffb_home_hero_under_module, this)
        setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.spacing_L))
        setOrientation(VERTICAL)
        setBackgroundColor(ContextCompat.getColor(context, R.color.background))
        image.setBlendColor(ContextCompat.getColor(context, R.color.background))
        // View.setForeground is available on a plain view only from API 23, so on older releases
        // the flat foreground is not applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.image.setForeground(resources.getDrawable(R.drawable.ffb_fg_flat, null))
        }
    }

    val title: TextView
        get() = findViewById(R.id.titleView)
    val subtitle: TextView
        get() = findViewById(R.id.subtitleView)
    /**
     * Reaches the product image through the hero image container, so the lookup goes two levels
     * deep.
     */
    val image: FFbBlendImageView
        get() = findViewById<FFHeroUnderImageView>(R.id.heroUnderImageView).findViewById(R.id.productImageView)
    val button: Button
        get() = findViewById(R.id.shopButton)

    fun setData(
        showPlaceholder: Boolean,
        hasProductImage: Boolean,
        hasProductSummary: Boolean,
        title: String?,
        subtitle: String?,
        overlayTitle: String?,
        overlaySubtitle: String?,
        ctaMainText: String?
    ) {
        // While a placeholder shows, the module's visibility is left unchanged. Otherwise the
        // module hides only when there is a product image but no summary: true/false gives GONE,
        // and every other pair gives VISIBLE.
        if (!showPlaceholder) {
            setVisibility(if (hasProductImage && !hasProductSummary) View.GONE else View.VISIBLE)
        }
        findViewById<TextView>(R.id.titleView).text = title
        // A null or empty label hides the button with GONE.
        if (ctaMainText.isNullOrEmpty()) {
            findViewById<Button>(R.id.shopButton).visibility = View.GONE
        } else {
            findViewById<Button>(R.id.shopButton).apply {
                visibility = View.VISIBLE
                text = ctaMainText
            }
        }
        ViewUtils.setVisibilityAndText(findViewById(R.id.subtitleView), subtitle)
        findViewById<FFHeroUnderImageView>(R.id.heroUnderImageView).bind(
            overlayTitle,
            overlaySubtitle,
            hasProductImage
        )
    }
}
