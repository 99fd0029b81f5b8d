/*
 * Reuses AlphaPageTransformer for hero banner pages with its alpha property set to 1f.
 */
package com.raldeno.homeslice.views.herobanner

import com.raldeno.appkit.ui.viewpager.transformer.AlphaPageTransformer

class HeroBannerTransformer : AlphaPageTransformer() {

    override var alpha: Float = 1f
}
