/*
 * Shows an editorial post in the home list as a DSHomePostCard. bind fills in the headline,
 * subhead and overlay text, loads the post images into the card image behind a placeholder, and
 * sends taps on the whole card to onEditorialPostClick.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.ViewGroup
import com.raldeno.branding.ds.cards.DSHomePostCard
import com.raldeno.contentapi.models.homepage.homemodules.EditorialPostDTO
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.R

class PostHomeVH(
    private val imageLoader: ImageLoader,
    private val onPostClickListener: OnHomeUnitClickListener,
    parent: ViewGroup
) : ModulesListAdapter.HomeItemsVH(
    DSHomePostCard(parent.context)
) {

    override fun bind(item: Any) {
        // Unchecked cast: an item that is not an EditorialPostDTO throws ClassCastException here.
        item as EditorialPostDTO
        val dsView = itemView as DSHomePostCard
        dsView.setData(
            item.headline,
            item.subhead,
            item.textOver
        )
        imageLoader.load(item.images)
            .placeholder(R.drawable.product_empty_placeholder)
            .into(dsView.image)

        itemView.setOnClickListener {
            onPostClickListener.onEditorialPostClick(item)
        }
    }
}
