/*
 * Builds one FFbTopBanner page for each TopBannerInformation on a circular pager. When a banner's
 * countdown finishes, it is queued in bannersToBeRemoved and faded out. The next time the pager is
 * about to change page, the queued banners are dropped from both banners and mItems and the
 * adapter is refreshed. If every banner has been queued, the pager is faded out and collapsed
 * instead. getItemPosition returns POSITION_NONE, so each refresh rebuilds all pages.
 */
package com.raldeno.ui.adapters

import android.view.View
import android.view.ViewGroup
import com.raldeno.branding.topBanner.FFbTopBanner
import com.raldeno.branding.topBanner.FFbTopBannerViewPager
import com.raldeno.ui.R
import com.raldeno.ui.animations.AnimationUtils
import com.raldeno.ui.listeners.DebounceClickListener
import com.raldeno.ui.models.MessagingToolNavigationInformation
import com.raldeno.ui.models.TopBannerInformation
import java.lang.ref.WeakReference

class TopBannerAdapter(
        banners: List<TopBannerInformation>,
        val viewPager: WeakReference<FFbTopBannerViewPager>,
        var listener: ((MessagingToolNavigationInformation, String) -> Unit)?
): FFCircularPagerAdapter<TopBannerInformation>(null, banners.toMutableList()) {

    /**
     * Kept in step with mItems, which starts as a separate copy of the same list.
     */
    var banners = banners
    var bannersToBeRemoved = mutableListOf<TopBannerInformation>()

    init {
        // Drops the banners whose countdown finished before the pager changes page
        viewPager.get()?.beforeChangeListener = {
            if (bannersToBeRemoved.isNotEmpty()) {
                // Equal sizes mean that every remaining banner has expired.
                if (bannersToBeRemoved.size == this.banners.size) {
                    onEmptyList()
                } else {
                    this.banners = this.banners.filterNot { banner -> banner in bannersToBeRemoved }
                    // The page count and positions come from mItems, so it drops the same banners.
                    mItems.removeAll(bannersToBeRemoved)
                    // A fresh list, so countdowns that finish later are counted from zero.
                    bannersToBeRemoved = mutableListOf()
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * With 3 banners, index 5 gives banners[2]. An empty list makes last() throw.
     */
    fun getBannerAt(index: Int): TopBannerInformation {
        return if(index >= banners.size) {
            banners.last()
        } else {
            banners[index]
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getInstantiatedItem(container: ViewGroup, position: Int): Any {
        val bannerInformation = getBannerAt(position)
        val banner = FFbTopBanner(container.context).apply {
            this.bannerView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.setCountdownTextReference(R.string.top_banner_countdown)
            // textContent must be non-null, or this throws.
            this.setTitleAndDescription(bannerInformation.textContent!!)
            this.setBannerStyle(bannerInformation.bannerStyle ?: FFbTopBanner.BannerType.GENERIC)
            this.setOnClickListener(DebounceClickListener {
                // Clicks do nothing unless onConfirmation is set.
                bannerInformation.onConfirmation?.apply {
                    listener?.invoke(this, bannerInformation.messagingToolPage)
                }
            })
            this.onCountdownFinished {
                // The guard keeps duplicates out, so the size check counts distinct banners.
                if (bannerInformation !in bannersToBeRemoved) bannersToBeRemoved.add(bannerInformation)
                if (bannersToBeRemoved.size == banners.size) {
                    onEmptyList()
                } else {
                    // Only fades the page now. The banner is removed at the next page change.
                    this.animate().alpha(0f).start()
                }
            }
        }
        container.addView(banner)
        return banner
    }

    override fun getItemPosition(obj: Any): Int {
        // Makes the pager destroy and recreate every page after notifyDataSetChanged, so the views
        // of removed banners disappear.
        return POSITION_NONE
    }

    /**
     * Does nothing once the pager has been garbage-collected.
     */
    fun onEmptyList() {
        viewPager.get()?.let {
            AnimationUtils.fadeOutAndCollapse(it).start()
        }
    }
}
