/*
 * Shows the top banners in a pager view built in code. Each bind gives the pager a new
 * TopBannerAdapter over the item's banners, and banner clicks reach the callback as
 * OnClickTopBannerEvent, carrying the message id and the banner.
 */
package com.raldeno.elevatedplps.ui.viewmodels

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.topBanner.FFbTopBannerViewPager
import com.raldeno.elevatedplps.ui.events.OnClickTopBannerEvent
import com.raldeno.elevatedplps.ui.models.topBanner.PLPTopBannerList
import com.raldeno.ui.Event
import com.raldeno.ui.adapters.TopBannerAdapter
import java.lang.ref.WeakReference

class PLPTopBannerViewHolder(
    val parent: ViewGroup,
    private val callback: (event: Event) -> Unit
) : RecyclerView.ViewHolder(FFbTopBannerViewPager(parent.context)) {

    private val viewPager = itemView as FFbTopBannerViewPager

    fun bind(item: PLPTopBannerList) {

        val topBanners = item.topBanners
        // The adapter is given the pager only through a weak reference, so it holds no strong
        // reference to the pager that holds it.
        val ref = WeakReference(viewPager)

        // Every bind installs a new adapter for the current banner list. Banner clicks are wrapped
        // in OnClickTopBannerEvent.
        viewPager.adapter = TopBannerAdapter(topBanners, ref) { banner, messageId -> callback(OnClickTopBannerEvent(messageId, banner)) }
    }
}
