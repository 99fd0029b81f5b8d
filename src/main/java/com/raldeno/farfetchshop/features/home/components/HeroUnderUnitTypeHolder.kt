/*
 * Renders a hero-under home module: a title, a subtitle, CTA text and a hero image, where every
 * visible part opens the module. onCreateViewHolder builds a full-width, wrap-content
 * DSHomeHeroUnderModule. Bind fills the text, loads the first image through a
 * BlendImageRequestListener and wires four click listeners. Each listener goes through
 * onModuleClicked, which tracks ContentModuleTapped and then calls tapModule with the current
 * position.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.editorial.DSHomeHeroUnderModule
import com.raldeno.contentapi.models.homepage.ModuleType
import com.raldeno.core.images.CacheStrategy
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.home.HomeTrackingEvents
import com.raldeno.farfetchshop.features.home.HomeVHListener
import com.raldeno.farfetchshop.features.home.uimodels.HeroUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI
import com.raldeno.farfetchshop.images.requestlisteners.BlendImageRequestListener
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId

class HeroUnderUnitTypeHolder(
    private val homeListener: HomeVHListener,
    private val imageLoader: ImageLoader
) : FFMultiTypeHolder<HeroUnderUnitTypeHolder.VH, HeroUIModel>() {

    override fun onBindViewHolder(item: HeroUIModel, holder: VH?) {
        holder?.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): VH {
        val moduleView = DSHomeHeroUnderModule(parent.context)
        moduleView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return VH(moduleView)
    }

    // The headline, label, button and image all open the module
    private fun setListenersToView(vh: VH, moduleView: DSHomeHeroUnderModule, item: HeroUIModel) {
        moduleView.headline.setOnClickListener { onModuleClicked(vh, item) }
        moduleView.secondaryLabel.setOnClickListener { onModuleClicked(vh, item) }
        moduleView.ctaButton.setOnClickListener { onModuleClicked(vh, item) }
        moduleView.image.setOnClickListener { onModuleClicked(vh, item) }
    }

    /**
     * Taps are ignored once the holder has no adapter position, and tracking is sent before the
     * module is opened.
     */
    private fun onModuleClicked(vh: VH, item: HeroUIModel) {
        if (vh.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            homeListener.trackVHInteraction(HomeTrackingEvents.ContentModuleTapped(ContentTrackingEvent.ModuleTappedTrackingEvent(ContentTrackingId(item.id, item.splitModuleIndex), "")))
            homeListener.tapModule(vh.bindingAdapterPosition)
        }
    }

    /**
     * Any HomeModuleUI of type HERO_UNDER matches, whatever its state. onBindViewHolder takes a
     * HeroUIModel, so matching items must also be of that type.
     */
    override fun isViewType(obj: Any): Boolean {
        return obj is HomeModuleUI && obj.type == ModuleType.HERO_UNDER
    }

    inner class VH(val view: DSHomeHeroUnderModule) : FFMultiTypeAdapter.VH(view){

        fun bind(item: HeroUIModel){
            // A null or empty CTA text falls back to shop_now, but a blank text such as "  " is
            // passed through as it is.
            view.setup(item.title,
                    item.subtitle,
                    if(item.cta?.text.isNullOrEmpty()) view.context.getString(R.string.shop_now)
                    else item.cta?.text)

            // An empty image list loads no image. The blend listener is attached
            // before the image goes into the view.
            imageLoader
                .load(item.images?.firstOrNull())
                .dontAnimate()
                .cacheStrategy(CacheStrategy.SOURCE)
                .listener(BlendImageRequestListener(view.image))
                .into(view.image)

            // The listeners are set again on every bind, so their closures hold the current item.
            setListenersToView(this, itemView as DSHomeHeroUnderModule, item)
        }
    }


}
