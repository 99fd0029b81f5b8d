/*
 * Builds a fixed-width post card with a hero image, an overlay title on that image, and a title
 * and subtitle, all filled by one setData call. Init inflates the layout and takes the width from
 * the FST cell dimen with a wrapped height. It gives both the card background and the image's
 * blend colour the same background colour.
 */
package com.raldeno.branding.home.items

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.images.FFbBlendImageView

class FFbHomePostCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val heroPostImageView: FFbBlendImageView get() = findViewById(R.id.heroPostImageView)
    private val heroPostOverlayTitle: android.widget.TextView get() = findViewById(R.id.heroPostOverlayTitle)
    private val subtitleView: android.widget.TextView get() = findViewById(R.id.subtitleView)
    private val titleView: android.widget.TextView get() = findViewById(R.id.titleView)

    val image: FFbBlendImageView
        get() = heroPostImageView

    init {
        inflate(context, R.layout.ffb_home_card_post, this)

        // Here LayoutParams resolves to ConstraintLayout's nested class. No HomeModuleType is
        // taken, so every instance uses the FST cell width.
        layoutParams = LayoutParams(
            resources.getDimensionPixelSize(R.dimen.ffb_fst_cell_width),
            LayoutParams.WRAP_CONTENT
        )
        setBackgroundColor(ContextCompat.getColor(context, R.color.background))
        image.setBlendColor(ContextCompat.getColor(context, R.color.background))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The foreground goes on the hero image only, not on the whole card as in the other
            // cards, and only on API 23+.
            heroPostImageView.foreground = resources.getDrawable(R.drawable.ffb_fg_flat, null)
        }
    }

    /**
     * Each of the three fields is handled on its own: null hides that view, while any other
     * string, even an empty one, shows it.
     */
    fun setData(title: String?, subtitle: String?, overlayTitle: String?) {
        if (title != null) {
            titleView.text = title
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }
        if (subtitle != null) {
            subtitleView.text = subtitle
            subtitleView.visibility = View.VISIBLE
        } else {
            subtitleView.visibility = View.GONE
        }
        if (overlayTitle != null) {
            heroPostOverlayTitle.text = overlayTitle
            heroPostOverlayTitle.visibility = View.VISIBLE
        } else {
            heroPostOverlayTitle.visibility = View.GONE
        }
    }
}
