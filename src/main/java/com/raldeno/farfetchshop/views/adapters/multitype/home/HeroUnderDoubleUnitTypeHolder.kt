/*
 * Shows a hero editorial with at most two posts as a vertical stack of two FFbHomeHeroUnderModule
 * views, which are built once per holder. Each bind fills the child at index i from module i and
 * hides children that have no matching module. Clicks on any part of a child report the holder's
 * adapter position together with that child's index.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.raldeno.branding.home.units.FFbHomeHeroUnderModule
import com.raldeno.contentapi.models.homepage.homemodules.EditorialPost
import com.raldeno.contentapi.models.homepage.homemodules.HeroEditorial
import com.raldeno.core.images.CacheStrategy
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.images.requestlisteners.BlendImageRequestListener
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder

class HeroUnderDoubleUnitTypeHolder(
    private val imageLoader: ImageLoader,
    private val listener: (position: Int, type: Int) -> kotlin.Unit
) : FFMultiTypeHolder<HeroUnderDoubleUnitTypeHolder.VH, HeroEditorial>() {

    /**
     * Only two child slots are built, so an editorial with more than two modules is not matched;
     * zero modules still matches and hides both children.
     */
    override fun isViewType(obj: Any): Boolean =
        obj is HeroEditorial && obj.modules.size <= 2

    override fun onCreateViewHolder(parent: ViewGroup): VH {
        return VH(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            // The range 0..1 has two elements, so exactly two child views are added, matching the
            // limit in isViewType.
            repeat((0..1).count()) {
                addView(FFbHomeHeroUnderModule(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                })
            }
        }).also { vh ->
            (0..(vh.itemView as ViewGroup).childCount - 1).forEach { i ->
                ((vh.itemView as ViewGroup).getChildAt(i) as FFbHomeHeroUnderModule).also {
                    // Every part of the unit reports the holder position and the unit index
                    fun View.attachClickListener() {
                        setOnClickListener {
                            val position = vh.adapterPosition
                            // A negative position means NO_POSITION, so a click during removal or
                            // layout is dropped.
                            if (position >= 0) listener(position, i)
                        }
                    }
                    it.title.attachClickListener()
                    it.subtitle.attachClickListener()
                    it.button.attachClickListener()
                    it.image.attachClickListener()
                }
            }
        }
    }

    override fun onBindViewHolder(item: HeroEditorial, holder: VH?) {
        holder?.bind(item)
    }

    inner class VH(itemView: ViewGroup) : FFMultiTypeAdapter.VH(itemView) {
        fun bind(item: HeroEditorial) {
            (0 until (itemView as ViewGroup).childCount).forEach { i ->
                val it = (itemView as ViewGroup).getChildAt(i) as FFbHomeHeroUnderModule
                if (item.modules.size > i) {
                    val post = item.modules[i] as EditorialPost
                    // Null or empty CTA text falls back to shop_now; for example, a null cta gives
                    // a null text and so the fallback, while "Buy" is kept as is.
                    post.cta?.text.let { text ->
                        if (text.isNullOrEmpty()) {
                            it.context.getString(R.string.shop_now)
                        } else {
                            post.cta?.text
                        }
                    }.also { cta ->
                        it.setData(
                            false,
                            post.images?.assets?.isEmpty() ?: false,
                            false,
                            post.headline,
                            post.subhead,
                            null,
                            null,
                            cta
                        )
                        // The image request runs only when images is non-null, and the images
                        // object itself is handed to the loader.
                        post.images?.apply {
                            imageLoader.load(this).dontAnimate()
                                .cacheStrategy(CacheStrategy.SOURCE)
                                .listener(BlendImageRequestListener(it.image))
                                .into(it.image)
                        }
                    }
                    // The view is set visible again because a reused holder may have hidden this
                    // child in an earlier bind.
                    it.visibility = View.VISIBLE
                } else {
                    // GONE removes the unused child from layout; with one module, child 0 shows
                    // and child 1 takes no space.
                    it.visibility = View.GONE
                }
            }
        }
    }
}
