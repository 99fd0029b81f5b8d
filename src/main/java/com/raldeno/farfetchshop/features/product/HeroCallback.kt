package com.raldeno.farfetchshop.features.product

import android.view.View
import com.raldeno.farfetchshop.features.home.uimodels.HeroShoppableUIModel

/**
 * Taps on the PDP hero shoppable module: the image ([id] 0) and the button ([id] 1) both open what
 * the module points to.
 */
internal class HeroCallback(
    private val fragment: ProductFragment,
    private val hero: HeroShoppableUIModel,
    private val id: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (id == 0 || id == 1) fragment.openHeroModule(hero)
    }
}
