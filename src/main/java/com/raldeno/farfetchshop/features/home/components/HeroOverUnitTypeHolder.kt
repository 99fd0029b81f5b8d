/*
 * Renders a home-page "hero over" module as a full-width design-system view showing a title, a
 * subtitle and the unit's first image. The multi-type adapter uses isViewType to route items here,
 * then onCreateViewHolder builds the view and onBindViewHolder fills it through VH.bind.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.branding.ds.editorial.DSHomeHeroOverModule
import com.raldeno.contentapi.models.homepage.ModuleType
import com.raldeno.core.images.CacheStrategy
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.features.home.HomeVHListener
import com.raldeno.farfetchshop.features.home.uimodels.HeroUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI

class HeroOverUnitTypeHolder(
    private val listener: HomeVHListener,
    private val imageLoader: ImageLoader
) : FFMultiTypeHolder<HeroOverUnitTypeHolder.VH, HeroUIModel>() {

    override fun onBindViewHolder(item: HeroUIModel, holder: VH?) {
        holder?.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): VH {
        return VH(
            view = DSHomeHeroOverModule(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )
    }

    /**
     * Only modules whose type is HERO_OVER are claimed, so other module types fall through to
     * other holders.
     */
    override fun isViewType(obj: Any): Boolean {
        return obj is HomeModuleUI && obj.type == ModuleType.HERO_OVER
    }

    inner class VH(var view: ConstraintLayout) : FFMultiTypeAdapter.VH(view) {

        fun bind(heroUnit: HeroUIModel) {
            // The cast holds for holders built by onCreateViewHolder, which always passes a
            // DSHomeHeroOverModule.
            val ds = (view as DSHomeHeroOverModule).apply {
                setup(heroUnit.title, heroUnit.subtitle)
            }
            // Null or empty images both give null, which is still handed to the loader.
            val image = heroUnit.images?.firstOrNull()
            imageLoader.load(image)
                .cacheStrategy(CacheStrategy.SOURCE)
                .into(ds.image)
            // Reset on every bind so the click reports the currently bound unit, and the position
            // is read at tap time, not bind time.
            itemView.setOnClickListener {
                listener.heroUnitTapped(heroUnit, image, bindingAdapterPosition)
            }
        }
    }
}
