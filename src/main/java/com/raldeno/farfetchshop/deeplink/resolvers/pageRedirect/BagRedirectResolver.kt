/*
 * Recognises a push bundle whose PageToOpen extra is the bag page and answers with a single bag
 * navigation whose tracking data holds only the caller's source.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pageRedirect

import android.os.Bundle
import com.raldeno.common.Constants
import com.raldeno.farfetchshop.deeplink.resolvers.PushNavigationResolver
import com.raldeno.farfetchshop.deeplink.results.BagNavigation
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import io.reactivex.rxjava3.core.Single

class BagRedirectResolver : PushNavigationResolver {
    /**
     * The as? cast yields null for a missing or non-AppPage extra, and null never equals BAG, so
     * such bundles are rejected.
     */
    override fun isType(bundle: Bundle): Boolean =
        bundle.getSerializable("PageToOpen")
                as? Constants.AppPage == Constants.AppPage.BAG

    override fun resolve(
        bundle: Bundle,
        source: String,
        defaultDepartment: Int
    ): Single<NavigationResult> = Single.just(
        BagNavigation(
            trackingData = NavigationTrackingData(source = source)
        )
    )

    companion object
}
