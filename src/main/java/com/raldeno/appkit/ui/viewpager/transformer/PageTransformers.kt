package com.raldeno.appkit.ui.viewpager.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** Fades pages as they move away from the centre, down to [minAlpha]. */
open class AlphaPageTransformer(minAlpha: Float = 0.5f) : ViewPager2.PageTransformer {
    /** Alpha of a page one full position away from the centre. */
    open var alpha: Float = minAlpha

    override fun transformPage(page: View, position: Float) {
        page.alpha = (1 - abs(position) * (1 - alpha)).coerceIn(alpha, 1f)
    }
}

/** Shrinks pages as they move away from the centre, down to [minScale]. */
class ScalePageTransformer(private val minScale: Float = 0.9f) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = (1 - abs(position) * (1 - minScale)).coerceIn(minScale, 1f)
        page.scaleX = scale
        page.scaleY = scale
    }
}
