/*
 * Exposes the marketing API's recently viewed products endpoint as a Single holding one page,
 * passing page, page size and the optional strategy name (null by default) through unchanged.
 */
package com.raldeno.common.rx

import com.raldeno.marketingapi.FFMarketingAPI
import com.raldeno.marketingapi.models.PageDTO
import com.raldeno.marketingapi.models.recentlyviewed.RecentlyViewedProductDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Single

object RecentlyViewedRx {

    fun getRecentlyViewedProducts(page: Int, pageSize: Int, strategyName: String? = null): Single<PageDTO<RecentlyViewedProductDTO>> {
        return RxUtils.executeCallToSingle(
            FFMarketingAPI.getInstance().getRecentlyViewedAPI().getRecentlyViewedProducts(page, pageSize, strategyName)
        )
    }

}
