/*
 * Binds an editorial post to a branded post card: the text fields go straight to the card, the
 * image loads through the image loader with a placeholder, and a click hands the whole post to the
 * listener.
 */
package com.raldeno.farfetchshop.views.adapters.viewholders.homeItems

import android.view.ViewGroup
import android.widget.ImageView
import com.raldeno.branding.home.items.FFbHomePostCard
import com.raldeno.contentapi.models.homepage.homemodules.EditorialPost
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.views.adapters.HomeModulesListAdapter
import com.raldeno.farfetchshop.views.adapters.multitype.home.OnHomeUnitClickListener

class PostHomeVH(
    private val imageLoader: ImageLoader,
    private val postClickListener: OnHomeUnitClickListener,
    parent : ViewGroup
): HomeModulesListAdapter.HomeItemsVH(FFbHomePostCard(parent.context)) {
    override fun bind(item: Any) {
        val post = item as EditorialPost
        with(this.itemView as FFbHomePostCard) {
            setData(post.headline, post.subhead, post.textOver)
            imageLoader.load(post.images)
                .placeholder(R.drawable.product_empty_placeholder)
                .into(image as ImageView)
            // The listener is set anew on every bind, so a recycled card reports the post it
            // currently shows.
            itemView.setOnClickListener {
                postClickListener.onEditorialPostClick(post)
            }
        }
    }

}
