/*
 * Recognises pushes whose deep_link extra is exactly "shopping_bag" and resolves them to a bag
 * navigation. Its tracking data carries only the source.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pushes

import android.os.Bundle
import com.raldeno.farfetchshop.deeplink.resolvers.PushNavigationResolver
import com.raldeno.farfetchshop.deeplink.results.BagNavigation
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import io.reactivex.rxjava3.core.Single

internal class BagPayloadResolver : PushNavigationResolver {

    override fun isType(bundle: Bundle): Boolean {
        // A missing deep_link extra becomes an empty string, so the equality check fails without a
        // null check.
        val extras = bundle.getString("deep_link") ?: ""
        return extras == "shopping_bag"
    }

    override fun resolve(bundle: Bundle, source: String, defaultDepartment: Int): Single<NavigationResult> {
        val data = NavigationTrackingData(source = source)
        return Single.just(BagNavigation(data))
    }

    companion object
}
