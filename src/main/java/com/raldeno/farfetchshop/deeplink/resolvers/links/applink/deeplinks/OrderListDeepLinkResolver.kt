/*
 * Resolves order-list links to the account tab: isOrderLink tests a URI's path against
 * orderListPattern, and resolve wraps a new orders page, tagged "OrdersFragment", inside a
 * bottom-menu result for the R.id.bottom_nav_me tab.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.BottomMenuResult
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.deeplink.results.PageResult
import com.raldeno.farfetchshop.fragments.orders.OrdersFragment
import io.reactivex.Single

class OrderListDeepLinkResolver : LinkResolver {

    companion object {
        /**
         * A null URI or a null path gives false, because the empty path cannot match the pattern.
         */
        fun isOrderLink(uri: Uri?): Boolean = uri?.run {
            orderListPattern.matches(path.orEmpty())
        } ?: false
    }

    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        val result = BottomMenuResult(source, R.id.bottom_nav_me)
        val fragment = OrdersFragment.newInstance()
        result.pageResult = PageResult(source, fragment, "OrdersFragment")
        return Single.just(result)
    }
}
