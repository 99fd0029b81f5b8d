/*
 * Renders a spotlight menu entry in a hero view that is created in code rather than inflated. bind
 * shows a placeholder and sets the title and body. It then asks the optional image loader for the
 * first image that has any sources, and forwards taps to the click callback.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.raldeno.branding.ds.editorial.DSHomeHeroUnderSpotlight
import com.raldeno.core.images.CacheStrategy
import com.raldeno.core.images.ImageLoader
import com.raldeno.domainmodels.menu.SpotlightMegaNav
import com.raldeno.farfetchshop.R
import com.raldeno.ui.image.ImageProvider
import com.raldeno.ui.models.ImageSourceUIModel

class SpotlightVH(
    private val parent: View,
    context: Context,
    private val imageLoader: ImageLoader?,
) : MegaNavViewHolder<SpotlightMegaNav>(
    DSHomeHeroUnderSpotlight(context)
) {
    /**
     * The cast holds because the constructor passes a DSHomeHeroUnderSpotlight as the item view.
     */
    val heroView = itemView as DSHomeHeroUnderSpotlight

    override fun bind(data: SpotlightMegaNav, onItemClick: ((SpotlightMegaNav) -> Unit)?) {
        // One ImageProvider per spotlight image, each wrapping that image's assets as sized
        // sources.
        val imageProviderList = data.image
            .map {
                it.assets
                    .map { asset -> ImageSourceUIModel(asset.width, asset.height, asset.source) }
                    .let { sources -> ImageProvider(sources) }
            }

        heroView.image.apply {
            // The placeholder stays until the loader replaces it, and it also clears an image left
            // over from a recycled holder.
            setImageResource(R.drawable.spotlight_menu_placeholder)

            scaleType = ImageView.ScaleType.FIT_START
            adjustViewBounds = true
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
        // Wrap-content height, together with adjustViewBounds, lets the hero follow the image's
        // height.
        heroView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

        heroView.tag = data.trackingValue

        heroView.setup(data.title, data.body)

        // Skips images whose providers have no sources; with a null loader nothing loads and the
        // placeholder remains.
        imageLoader
            ?.load(imageProviderList.firstOrNull(ImageProvider::isNotEmpty))
            ?.cacheStrategy(CacheStrategy.SOURCE)
            ?.centerCrop()
            ?.into(heroView.image)


        // The listener is reassigned on every bind, so a recycled holder reports its current data.
        heroView.setOnClickListener {
            onItemClick?.invoke(data)
        }
    }
}
