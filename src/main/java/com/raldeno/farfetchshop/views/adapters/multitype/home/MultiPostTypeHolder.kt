/*
 * Renders a HeroEditorial that has more than two posts as an FFbHomeFSTModule hosting a nested
 * HomeModulesListAdapter. Each bind builds the nested item list from the posts plus an optional
 * CTA row. Clicks in the nested list are routed back out with this row's position.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.raldeno.branding.home.units.FFbHomeFSTModule
import com.raldeno.branding.utils.HomeModuleType
import com.raldeno.contentapi.models.homepage.homemodules.EditorialPost
import com.raldeno.contentapi.models.homepage.homemodules.HeroEditorial
import com.raldeno.core.images.ImageLoader
import com.raldeno.domain.models.FFHomeUnitProductSummaryCTA
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.utils.HomeUnitClickListenerAdapter
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter
import com.raldeno.farfetchshop.views.adapters.HomeModulesListAdapter
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder

class MultiPostTypeHolder(private val imageLoader: ImageLoader, val onGlobalCTAClickListener: (Int) -> Unit, val onPostClickListener: (Int, EditorialPost) -> Unit) : FFMultiTypeHolder<MultiPostTypeHolder.VH, HeroEditorial>() {

    override fun onCreateViewHolder(parent: ViewGroup): VH {
        return VH(FFbHomeFSTModule(parent.context))
    }

    inner class VH(val view: FFbHomeFSTModule) : FFMultiTypeAdapter.VH(view) {
        fun bind(item: HeroEditorial) {
            view.title = item.title
            view.subtitle = ""
            // Copies into a mutable List<Any> so the CTA summary, which is a different type, can
            // be appended after the posts.
            val renderData = item.modules.toMutableList<Any>()
            // The CTA row exists only when the item has a CTA. It then becomes the last nested
            // row, with the fill6 colour as its background.
            item.cta?.let {
                FFHomeUnitProductSummaryCTA(
                    it.text
                ).apply {
                    this.ctaBackgroundColor = ContextCompat.getColor(view.context,R.color.fill6)
                }.let {
                    renderData.add(it)
                }
            }
            // A fresh adapter is created on every bind, so rebinding replaces the nested list
            // entirely. Both callbacks read adapterPosition when clicked.
            val adapter = HomeModulesListAdapter(HomeModuleType.FST, imageLoader, object : HomeUnitClickListenerAdapter() {

                override fun onEditorialPostClick(post: EditorialPost) {
                    onPostClickListener(adapterPosition, post)
                }

                // The nested CTA ignores customType and reports only this row's position.
                override fun onShowMoreClick(customType: String) {
                    onGlobalCTAClickListener(adapterPosition)
                }
            })
            adapter.items = renderData
            view.setAdapter(adapter)
        }
    }


    override fun onBindViewHolder(item: HeroEditorial, holder: VH?) {
        holder?.bind(item)
    }

    override fun isViewType(obj: Any): Boolean {
        // Three or more posts select this holder; with two or fewer it does not match.
        return obj is HeroEditorial && obj.modules.size > 2
    }
}
