/*
 * Renders a home "hero messaging over" promo as a full-width design-system view with a title, a
 * subtitle, an optional CTA, a background colour and the first image. The adapter selects this
 * holder through isViewType, creates the view in onCreateViewHolder and fills it through VH.bind.
 * On each bind, setListenersToView routes taps on the whole unit and on the CTA button to
 * heroUnitTapped without an image.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.raldeno.branding.ds.editorial.DSHomeHeroPromoModule
import com.raldeno.contentapi.models.homepage.ModuleType
import com.raldeno.core.images.CacheStrategy
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.features.home.HomeVHListener
import com.raldeno.farfetchshop.features.home.uimodels.HeroUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI

class HeroPromoUnitTypeHolder(
    private val listener: HomeVHListener,
    private val imageLoader: ImageLoader
) : FFMultiTypeHolder<HeroPromoUnitTypeHolder.VH, HeroUIModel>() {

    override fun onBindViewHolder(item: HeroUIModel, holder: VH?) {
        holder?.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): VH {
        val view = DSHomeHeroPromoModule(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        return VH(view = view)
    }

    // The whole unit and, on the promo module, its CTA button open the hero unit
    private fun setListenersToView(vh: VH, view: View, heroUnit: HeroUIModel) {
        view.setOnClickListener {
            listener.heroUnitTapped(heroUnit, null, vh.bindingAdapterPosition)
        }
        if (view is DSHomeHeroPromoModule) {
            view.ctaButton.setOnClickListener {
                listener.heroUnitTapped(heroUnit, null, vh.bindingAdapterPosition)
            }
        }
    }

    override fun isViewType(obj: Any): Boolean {
        // Only HERO_MESSAGING_OVER modules are claimed.
        return obj is HomeModuleUI && obj.type == ModuleType.HERO_MESSAGING_OVER
    }

    inner class VH(var view: FrameLayout) : FFMultiTypeAdapter.VH(view) {

        fun bind(heroUnit: HeroUIModel) {
            // Null and empty image lists both yield false, telling setup there is no image to
            // show.
            val image = heroUnit.images?.isNotEmpty()
                ?: false
            // hideCta == true suppresses the CTA even when text exists; a null hideCta counts as
            // not hidden.
            val cta = when {
                (heroUnit.hideCta == true) -> null
                else -> heroUnit.cta?.text
            }
            // A safe cast; for any other view, setup is skipped and the loader receives a null
            // target.
            val promoDSUnit = view as? DSHomeHeroPromoModule
            promoDSUnit?.setup(
                heroUnit.title,
                heroUnit.subtitle,
                cta,
                heroUnit.backgroundColor,
                image
            )
            imageLoader.load(heroUnit.images?.firstOrNull())
                .cacheStrategy(CacheStrategy.SOURCE)
                .into(promoDSUnit?.image)
            // Listeners are replaced on every bind so taps report the currently bound unit.
            setListenersToView(this, itemView, heroUnit)
        }
    }
}
