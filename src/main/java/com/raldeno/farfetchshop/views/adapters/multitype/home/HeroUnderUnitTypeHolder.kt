/*
 * Shows a home-feed hero module as an FFbHomeHeroUnderModule row. onCreateViewHolder builds the
 * view and wires its clicks, and each bind fills in the texts and loads the first hero image. Taps
 * on the title, subtitle, button or image all report the row's adapter position to the listener
 * passed in the constructor.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home

import android.view.View
import android.view.ViewGroup
import com.raldeno.branding.home.units.FFbHomeHeroUnderModule
import com.raldeno.contentapi.models.homepage.HomeModule
import com.raldeno.contentapi.models.homepage.ModuleType
import com.raldeno.contentapi.models.homepage.homemodules.Hero
import com.raldeno.core.images.CacheStrategy
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.images.requestlisteners.BlendImageRequestListener
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder

class HeroUnderUnitTypeHolder(
    private val imageLoader: ImageLoader,
    val listener: (Int) -> Unit
) : FFMultiTypeHolder<HeroUnderUnitTypeHolder.VH, Hero>() {

    inner class VH(view: FFbHomeHeroUnderModule) :
        FFMultiTypeAdapter.VH(view) {

        fun bind(item: Hero) {
            val module = itemView as FFbHomeHeroUnderModule
            // Falls back to the shop_now string when the CTA or its text is null or empty, so the
            // button always gets a label.
            val buttonText =
                if (item.cta?.text.isNullOrEmpty()) module.context.getString(R.string.shop_now) else item.cta?.text
            // This is true only when a first image exists and its asset list is empty; with no
            // images at all the result is false.
            val isUnavailable = item.images?.firstOrNull()?.assets?.isEmpty() ?: false
            module.setData(
                false,
                isUnavailable,
                false,
                item.title,
                item.subtitle,
                null,
                null,
                buttonText
            )

            // A null first image is still handed to the loader, and the blend listener targets the
            // same view the image loads into.
            imageLoader.load(item.images?.firstOrNull())
                .dontAnimate()
                .cacheStrategy(CacheStrategy.SOURCE)
                .listener(BlendImageRequestListener(module.image))
                .into(module.image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): VH {
        val context = parent.context
        val module = FFbHomeHeroUnderModule(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }


        // The handler reads adapterPosition at tap time, not at creation, because the holder is
        // rebound to other rows. A negative value means the row has no position, and the tap is
        // then ignored.
        return VH(module).also { vh ->
            fun bindClickListener(view: View) = view.setOnClickListener { if (vh.adapterPosition >= 0) listener(vh.adapterPosition) }
            bindClickListener(module.title)
            bindClickListener(module.subtitle)
            bindClickListener(module.button)
            bindClickListener(module.image)
        }
    }

    override fun onBindViewHolder(item: Hero, holder: VH?) {
        holder?.bind(item)
    }

    /**
     * Matches any HomeModule whose type is HERO_UNDER.
     */
    override fun isViewType(obj: Any): Boolean {
        return obj is HomeModule && obj.type == ModuleType.HERO_UNDER
    }
}
