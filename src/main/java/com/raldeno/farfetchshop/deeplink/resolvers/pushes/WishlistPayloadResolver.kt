/*
 * Recognises pushes whose deep_link is exactly "wishlist" and resolves them to a wishlist
 * navigation that carries only the tracking source.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pushes

import android.os.Bundle
import com.raldeno.farfetchshop.deeplink.resolvers.PushNavigationResolver
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.WishlistNavigation
import io.reactivex.rxjava3.core.Single

class WishlistPayloadResolver : PushNavigationResolver {

    companion object {
        const val WISHLIST = "wishlist"
    }

    override fun isType(bundle: Bundle): Boolean {
        val deeplink = bundle.getString("deep_link") ?: ""
        return deeplink == WISHLIST
    }

    /**
     * The bundle and defaultDepartment are ignored, so every matching push yields the same
     * navigation apart from its source, emitted at once through Single.just.
     */
    override fun resolve(bundle: Bundle, source: String, defaultDepartment: Int): Single<NavigationResult> {
        return Single.just(
            WishlistNavigation(
                NavigationTrackingData(
                    source = source,
                )
            )
        )
    }
}
