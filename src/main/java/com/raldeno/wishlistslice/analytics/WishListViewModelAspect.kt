/*
 * An AspectJ aspect that sends an item-removal analytics event after WishListViewModel.onDelete
 * runs, using the removed item's fields as properties. It also holds a WishListTrackingData that
 * resetData replaces with a fresh instance.
 */
package com.raldeno.wishlistslice.analytics

import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Aspectable
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.wishlistslice.models.WishListModel
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class WishListViewModelAspect : Aspectable<WishListTrackingData> {

    override var trackingData: WishListTrackingData = WishListTrackingData()

    @After("execution(* com.raldeno.wishlistslice.viewmodels.WishListViewModel.onDelete(..)) && args(item, position)")
    fun onDelete(joinPoint: JoinPoint, item: WishListModel.WishListItemModel, position: Int) {
        val itemRemove = WishListTrackingData.ItemRemove(item)
        // The payload is ItemRemove turned into a Moshi JSON value. If that value is not a Map,
        // null is passed. Only the LOCALYTICS supplier is targeted.
        AnalyticsSdk.tagEvent(
            itemRemove.eventName,
            moshi.adapter(WishListTrackingData.ItemRemove::class.java).toJsonValue(itemRemove) as? Map<String, Any>,
            setOf(Supplier.LOCALYTICS)
        )
    }

    override fun resetData() {
        trackingData = WishListTrackingData()
    }
}
