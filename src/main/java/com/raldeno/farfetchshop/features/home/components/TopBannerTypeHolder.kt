/*
 * Shows the home top banners in an FFbTopBannerViewPager. Any HomeBannersUIModel is accepted
 * whatever its state, and bind leaves the pager untouched unless the state is LOADED and at least
 * one banner exists. In that case the pager's height is cleared and it is made visible with full
 * width and wrapped height. A new TopBannerAdapter is then installed, and its tap callback
 * forwards the module id, navigation and message id to HomeVHListener.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.View
import android.view.ViewGroup
import com.raldeno.branding.topBanner.FFbTopBannerViewPager
import com.raldeno.branding.utils.visible
import com.raldeno.farfetchshop.features.home.HomeVHListener
import com.raldeno.farfetchshop.features.home.uimodels.HomeBannersUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.ui.adapters.TopBannerAdapter
import java.lang.ref.WeakReference

class TopBannerTypeHolder(
    private val listener: HomeVHListener,
) : FFMultiTypeHolder<TopBannerTypeHolder.VH, HomeBannersUIModel>() {

    /**
     * State is not checked here; for non-loaded states bind simply returns, leaving the pager as
     * created.
     */
    override fun isViewType(obj: Any): Boolean = obj is HomeBannersUIModel

    override fun onCreateViewHolder(parent: ViewGroup): TopBannerTypeHolder.VH {
        val view = FFbTopBannerViewPager(parent.context)
        return VH(view)
    }

    override fun onBindViewHolder(item: HomeBannersUIModel, holder: TopBannerTypeHolder.VH) {
        holder.bind(item)
    }

    inner class VH(itemView: View) : FFMultiTypeAdapter.VH(itemView) {

        fun bind(bannerInformation: HomeBannersUIModel) {
            if (bannerInformation.state == HomeModuleState.LOADED) {
                // onCreateViewHolder always builds an FFbTopBannerViewPager, so this early return
                // covers only a foreign view.
                val viewPager = itemView as? FFbTopBannerViewPager ?: return
                // Returns before visible(), so with no banners the pager keeps its earlier
                // visibility and adapter.
                if (bannerInformation.topBanners.banners.isEmpty()) {
                    return
                }

                viewPager.clearHeight()

                viewPager.visible()
                viewPager.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                // Built afresh on each bind, replacing the previous adapter; the WeakReference
                // keeps the adapter from holding a strong reference to the pager.
                val adapter = TopBannerAdapter(
                    bannerInformation.topBanners.banners,
                    WeakReference(viewPager),
                    { navigation, messageId -> listener.topBannerTapped(bannerInformation.id, navigation, messageId) }
                )

                viewPager.adapter = adapter
            }
        }
    }
}
