/*
 * Creates and fills the full-width hero-over home module inside the multi-type adapter. isViewType
 * claims any HomeModule whose type is HERO_OVER. onCreateViewHolder builds the view and wires its
 * click to report the holder's adapter position. onBindViewHolder then fills the title, subtitle,
 * label and image from a Hero.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.home.units.FFbHomeHeroOverModule
import com.raldeno.contentapi.models.homepage.HomeModule
import com.raldeno.contentapi.models.homepage.ModuleType
import com.raldeno.contentapi.models.homepage.homemodules.Hero
import com.raldeno.core.images.CacheStrategy
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder

class HeroOverUnitTypeHolder(
    private val imageLoader: ImageLoader,
    val listener : (unit: Int) -> Unit
): FFMultiTypeHolder<HeroOverUnitTypeHolder.VH, Hero>() {
    inner class VH(view: FFbHomeHeroOverModule) : FFMultiTypeAdapter.VH(view) {
        var view: FFbHomeHeroOverModule = view

        fun bind(heroUnit: Hero) {
            view.setTitle(heroUnit.title, heroUnit.textColor)
            // A null or empty subtitle falls back to the shop_now string resource, so the subtitle
            // slot always has text.
            val subtitle = if (heroUnit.subtitle.isNullOrEmpty())
                view.context.getString(R.string.shop_now) else heroUnit.subtitle
            view.setSubtitle(subtitle, heroUnit.textColor)
            // The label is set to null on every bind, which replaces any label left on a recycled
            // view.
            view.setLabel(null)
            // Only the first image is loaded; a null or empty image list passes null to the
            // loader.
            imageLoader.load(heroUnit.images?.firstOrNull())
                .cacheStrategy(CacheStrategy.SOURCE)
                .into(view.image)
        }
    }

    override fun isViewType(obj: Any): Boolean =
        obj is HomeModule && obj.type == ModuleType.HERO_OVER

    override fun onCreateViewHolder(parent: ViewGroup): VH {
        val layout = FFbHomeHeroOverModule(parent.context)
            .apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT) }
        val vh = VH(layout)

        layout.setOnClickListener {
            // The position is read at click time because recycled holders move between items;
            // NO_POSITION, reported while the item is being removed or laid out, is ignored.
            if (vh.adapterPosition != RecyclerView.NO_POSITION) {
                listener(vh.adapterPosition)
            }
        }
        return vh
    }

    override fun onBindViewHolder(item: Hero, holder: VH?) {
        holder?.bind(item)
    }
}
