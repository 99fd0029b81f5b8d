/*
 * Hands a push bundle to the first registered page resolver that accepts it, which is only the bag
 * resolver added in init, and fails with "Push not supported" when none matches.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pageRedirect

import android.os.Bundle
import com.raldeno.common.Constants
import com.raldeno.farfetchshop.deeplink.resolvers.PushNavigationResolver
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import io.reactivex.rxjava3.core.Single

class RedirectResolver : PushNavigationResolver {
    val resolvers: MutableList<BagRedirectResolver> = mutableListOf()

    init {
        resolvers.add(BagRedirectResolver())
    }

    /**
     * Accepts any bundle whose PageToOpen extra is an AppPage, even a page no registered resolver
     * handles.
     */
    override fun isType(bundle: Bundle): Boolean =
        bundle.getSerializable("PageToOpen") as? Constants.AppPage != null

    override fun resolve(
        bundle: Bundle,
        source: String,
        defaultDepartment: Int
    ): Single<NavigationResult> {
        resolvers.forEach {
            if (it.isType(bundle)) {
                return it.resolve(bundle, source, defaultDepartment)
            }
        }
        return Single.error(IllegalArgumentException("Push not supported"))
    }
}
